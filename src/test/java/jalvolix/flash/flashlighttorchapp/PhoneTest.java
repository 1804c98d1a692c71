/*
 * Base class for the Robolectric tests. Before each test it registers camera "0" with the shadow
 * camera manager, sets that camera's torch off and reports flash as present. Subclasses read the
 * torch through torchOn and move time forward with idle.
 */
package jalvolix.flash.flashlighttorchapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

/** The phone the screens run on: one camera, its torch off, and the flash feature. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
    Application app;
    CameraManager cameraManager;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The setTorchMode call below and the torchOn helper both refer to this id.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.setTorchMode("0", false);
        setFlash(true);
    }

    void setFlash(boolean hasFlash) {
        // Tests call this again with false to model a device without flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
    }

    boolean torchOn() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the window; idle(0) runs only tasks
        // that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
