package jalvolix.flash.flashlighttorchapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafetyStrobFlashlightTest {
    private Application app;
    private CameraManager cameraManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.setTorchMode("0", false);
    }

    private boolean torchAfter(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(cameraManager).getTorchMode("0");
    }

    @Test
    public void checkedToggleBlinksTorchEvery400msUntilUnchecked() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        SafetyStrobFlashlight strobe = Robolectric.setupActivity(SafetyStrobFlashlight.class);
        strobe.blinklight.setChecked(true);
        assertTrue(torchAfter(0));
        assertTrue(torchAfter(399));
        assertFalse(torchAfter(1));
        assertTrue(torchAfter(400));
        strobe.blinklight.setChecked(false);
        assertFalse(torchAfter(0));
        assertFalse(torchAfter(2000));
    }

    @Test
    public void withoutFlashCheckingStartsNothing() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        SafetyStrobFlashlight strobe = Robolectric.setupActivity(SafetyStrobFlashlight.class);
        strobe.blinklight.setChecked(true);
        assertFalse(torchAfter(1000));
        assertNull(strobe.mHandler);
    }
}
