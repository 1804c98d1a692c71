/*
 * Runs a strobe. While the blinklight toggle is checked, StrobRunnable alternates the torch on and
 * off and reposts itself on a main-thread Handler, with its period read from the Settings
 * preferences. runStrob replaces any running loop. Unchecking, pausing and back each cancel the
 * pending tick, turn the torch off and schedule a delayed camera release, and onResume restarts
 * the loop if the toggle is still checked. Torch control uses CameraManager on API 23+ and, below
 * that, a legacy Camera with its preview on the view's SurfaceHolder.
 */
package jalvolix.flash.flashlighttorchapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class SafetyStrobFlashlight extends AppCompatActivity implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private Camera.Parameters parameters;
    Handler mHandler;
    Runnable mRunnable;
    private int delay;
    private long mLastClickTime = 0;
    /**
     * Tick lengths in tenths of a second, overwritten in bindview from preferences with defaults
     * of 3 and 4.
     */
    int offTimeValue = 50, onTimeValue = 50;
    private SharedPreferences settingsValues;
    private SharedPreferences.Editor editor;
    /**
     * isOn says what the next tick does: true turns the torch on. It starts true in bindview and
     * runStrob does not reset it, so a restarted loop continues the alternation where it stopped.
     */
    public Boolean isRunning, isOn;
    ToggleButton blinklight;
    SurfaceView surfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strob_flashlight);
        MyApplication.FbBanner(this, findViewById(R.id.btm10), findViewById(R.id.ads2));
        settingsValues = getSharedPreferences("Settings", MODE_PRIVATE);
        editor = settingsValues.edit();
        bindview();
    }

    private void bindview() {
        blinklight = findViewById(R.id.blinklight);
        isRunning = false;
        isOn = true;
        onTimeValue = settingsValues.getInt("onTimeValueFlashlight", 3);
        offTimeValue = settingsValues.getInt("offTimeValueFlashlight", 4);
        delay = 500;
        surfaceView = findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback lets surfaceDestroyed release a legacy camera when the surface
        // goes away.
        surfaceHolder.addCallback(this);
        blinklight.setOnCheckedChangeListener(new BlinkToggleListener());
    }

    class BlinkToggleListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The pending tick is removed before the torch goes off; otherwise a queued tick could
            // switch it back on after this call.
            if (!isChecked) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                isRunning = false;
                turnOffFlashLight();
                destroyCameraDelay();
            } else if (deviceHasFlashlight()) {
                runStrob();
            }
        }
    }

    class DestroyCameraTask implements Runnable {
        public void run() {
            destroyCamera();
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    /**
     * Releases immediately, unlike destroyCameraDelay, and stops preview first. It also
     * unregisters this callback, so later surface events no longer reach it.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceView.getHolder().removeCallback(this);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void turnOffFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // Uses the first camera id. With an empty list the array access throws, and the
                // catch swallows that like any other exception.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (camera != null) {
                parameters = camera.getParameters();
                if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    public void turnOnFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (deviceHasFlashlight()) {
                // The camera is opened once and kept, so each strobe tick below API 23 only
                // rewrites the flash mode rather than reopening the device.
                if (camera == null) {
                    Log.e("@@", "hello");
                    camera = Camera.open();
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i("FlashlightActivity", e.toString());
                        Log.i("FlashlightActivity", e.getMessage());
                    }
                    camera.startPreview();
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        }
    }

    public Boolean deviceHasFlashlight() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return true;
        }
        return false;
    }

    class StrobRunnable implements Runnable {
        public void run() {
            if (isOn) {
                turnOnFlashLight();
            } else {
                turnOffFlashLight();
            }
            isOn = !isOn;
            // Both phases wait offTimeValue × 100 ms. With the default of 4, each phase lasts 400
            // ms and a full on-off cycle takes 800 ms.
            mHandler.postDelayed(this, offTimeValue * 100);
        }
    }

    public void runStrob() {
        isRunning = true;
        // Cancels the previous loop's pending tick before mRunnable is replaced, since after that
        // the old instance can no longer be removed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mRunnable = new StrobRunnable();
        // A new Handler on the calling thread. post runs the first tick as soon as the looper
        // reaches it, with no initial delay.
        mHandler = new Handler();
        mHandler.post(mRunnable);
    }

    /**
     * The null check makes this a no-op after surfaceDestroyed or an earlier delayed task has
     * already released the camera.
     */
    public void destroyCamera() {
        if (camera != null) {
            camera.release();
            this.camera = null;
        }
    }

    public void destroyCameraDelay() {
        // Each call schedules a separate release after delay (500 ms), so onPause followed by
        // onStop queues two; the second finds camera null.
        new Handler().postDelayed(new DestroyCameraTask(), delay);
    }

    public void onResume() {
        super.onResume();
        isRunning = false;
        // The toggle's checked state survives a pause, so returning to the screen resumes strobing
        // without user input.
        if (blinklight.isChecked() && deviceHasFlashlight()) {
            runStrob();
        }
    }

    public void onPause() {
        // The loop stops while the screen is away, with the torch off; onResume restarts it.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        isRunning = false;
        turnOffFlashLight();
        destroyCameraDelay();
        super.onPause();
    }

    public void onStop() {
        isRunning = false;
        destroyCameraDelay();
        super.onStop();
    }

    /**
     * Performs the same teardown as unchecking the toggle, then finishes the activity.
     */
    public void onBackPressed() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        isRunning = false;
        turnOffFlashLight();
        destroyCameraDelay();
        finish();
        super.onBackPressed();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
