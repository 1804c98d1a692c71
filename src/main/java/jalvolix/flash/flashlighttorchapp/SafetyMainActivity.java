/*
 * Serves as the app's home screen. Four image buttons open the police, strobe, colour-screen and
 * warning-light activities, and a toggle drives the device torch directly. A button click goes
 * through a shared interstitial held in MyApplication when one is loaded, and opens the target
 * screen only when that ad closes; otherwise it opens the screen at once and calls
 * StartAppAd.showAd. The torch methods use CameraManager torch mode on API 23 and above, and the
 * legacy Camera flash mode below that. Back, pause and stop all schedule a delayed release of that
 * legacy Camera.
 */
package jalvolix.flash.flashlighttorchapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SafetyMainActivity extends AppCompatActivity {
    /**
     * Legacy camera handle, opened lazily by turnOnFlashLight only below API 23. On newer releases
     * it stays null, so destroyCamera does nothing there.
     */
    private Camera camera;
    /**
     * Cached once in onCreate from FEATURE_CAMERA_FLASH; the toggle calls turnOffFlashLight only
     * when it is true.
     */
    public Boolean hasFlash;
    private boolean isFlashOn;
    Camera.Parameters params;
    private Camera.Parameters parameters;
    ImageView police, sos, screenlight,warning;
    private SurfaceHolder surfaceHolder;
    /**
     * Milliseconds that destroyCameraDelay waits before releasing the camera, so the release runs
     * 500 ms after the torch-off that precedes it in onBackPressed.
     */
    private int delay = 500;
    MediaPlayer mp;
    private Boolean sensorProximityOnOff;
    private int sensordelay;
    ToggleButton toggleButton;
    public boolean isInPause = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.FbBanner(this, findViewById(R.id.btm10), findViewById(R.id.ads2));
        // Runtime permission requests exist only from API 23 on; below that, permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
        police=findViewById(R.id.police);
        sos=findViewById(R.id.sos);
        screenlight=findViewById(R.id.screenlight);
        warning=findViewById(R.id.warning);
        toggleButton=findViewById(R.id.turn_on_off_flashlight_button);
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Every button follows one pattern. With a loaded interstitial, it shows the ad via
        // MyApplication and defers navigation to the close callback; without one, it navigates
        // immediately and falls back to StartAppAd. Police and screen light share
        // MyApplication.mInterstitialAd, while SOS and warning share MyApplication.interstitialAd.
        police.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.mInterstitialAd.isLoaded()){
                    MyApplication.ADSDialog(SafetyMainActivity.this);
                    // The listener is attached at click time, so the activity it opens on close is
                    // the one this button names. The close callback also starts loading the next
                    // ad for a later click.
                    MyApplication.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            MyApplication.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            startActivity(new Intent(SafetyMainActivity.this, SafetyFT_Police_Light.class));
                        }
                    });
                }else {
                    startActivity(new Intent(SafetyMainActivity.this, SafetyFT_Police_Light.class));
                    StartAppAd.showAd(SafetyMainActivity.this);
                }

            }
        });
        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the police button but on the other interstitial object, whose close
                // event is onInterstitialDismissed and whose loadAd takes no request.
                if (MyApplication.interstitialAd.isAdLoaded()){
                    MyApplication.FBADSDialog(SafetyMainActivity.this);
                    MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            MyApplication.interstitialAd.loadAd();
                            startActivity(new Intent(SafetyMainActivity.this, SafetyStrobFlashlight.class));
                        }
                    });
                }else {
                    startActivity(new Intent(SafetyMainActivity.this, SafetyStrobFlashlight.class));
                    StartAppAd.showAd(SafetyMainActivity.this);
                }

            }
        });
        screenlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.mInterstitialAd.isLoaded()){
                    MyApplication.ADSDialog(SafetyMainActivity.this);
                    MyApplication.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            MyApplication.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            startActivity(new Intent(SafetyMainActivity.this, SafetyColorScreenActivity.class));
                        }
                    });
                }else {
                    startActivity(new Intent(SafetyMainActivity.this, SafetyColorScreenActivity.class));
                    StartAppAd.showAd(SafetyMainActivity.this);
                }

            }
        });
        warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.interstitialAd.isAdLoaded()){
                    MyApplication.FBADSDialog(SafetyMainActivity.this);
                    MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            MyApplication.interstitialAd.loadAd();
                            startActivity(new Intent(SafetyMainActivity.this, SafetyWarninglight.class));
                        }
                    });
                }else {
                    startActivity(new Intent(SafetyMainActivity.this, SafetyWarninglight.class));
                    StartAppAd.showAd(SafetyMainActivity.this);
                }

            }
        });
        // Checking always attempts the torch, and below API 23 turnOnFlashLight checks for a flash
        // itself. Unchecking acts only when the device reported a flash at creation.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    turnOnFlashLight();
                }else if (hasFlash){
                    turnOffFlashLight();
                }
            }
        });
    }
    /**
     * Turns the torch off through the same API turnOnFlashLight used. On API 23+ it clears torch
     * mode on the first camera id, and any failure, including an empty id list, is printed and
     * swallowed. Below API 23 it acts only if a Camera is open, and switches the mode only when it
     * is currently torch.
     */
    public void turnOffFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {

                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (camera != null) {

            parameters = camera.getParameters();

            if (parameters.getFlashMode().equals(parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }

        }
    }



    /**
     * On API 23+ it sets torch mode on the first camera id without opening the camera; exceptions
     * are printed and otherwise ignored. Below API 23 it opens the default camera once, attaches
     * the preview to surfaceHolder, starts preview and then sets torch mode. Later calls reuse the
     * open camera and only reapply the mode.
     */
    public void turnOnFlashLight() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            if (deviceHasFlashlight()) {

                if (camera == null) {

                    camera = Camera.open();

                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Log.i("FlashlightActivity", e1.toString());
                        Log.i("FlashlightActivity", e1.getMessage());
                    }
                    camera.startPreview();
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        }

    }

    /**
     * Queries the flash feature afresh on each call, unlike the hasFlash field cached in onCreate.
     */
    public Boolean deviceHasFlashlight() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return true;
        } else
            return false;

    }


    @Override
    public void onBackPressed() {
        // Turns the torch off first, then queues the delayed release, then finishes. The release
        // is posted to a main-thread Handler and still runs after the activity has finished.
        turnOffFlashLight();
        destroyCameraDelay();
        finish();
    }

    private void destroyCameraDelay() {
        // Each call creates a new Handler bound to the calling thread's looper and queues one
        // release. Several queued releases are harmless because destroyCamera nulls the field
        // after the first.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyCamera();
            }
        }, delay);
    }

    /**
     * Releases the legacy camera and clears the field, so a later turnOnFlashLight opens a fresh
     * one. With no camera open it does nothing.
     */
    public void destroyCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause does not turn the torch off; it only schedules the camera release, which affects
        // the legacy path alone.
        isInPause = true;
        destroyCameraDelay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Queues another release on top of the one from onPause; the null check in destroyCamera
        // makes the repeat a no-op.
        destroyCameraDelay();
    }
    /**
     * Collects whichever of storage write, storage read, camera and flashlight permissions are not
     * yet granted, in that order, and requests them together with request code 1. Returns false
     * when a request was made and true when nothing was missing.
     */
    private boolean checkAndRequestPermissions() {
        int permissionReadStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int flashPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.FLASHLIGHT);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (flashPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.FLASHLIGHT);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
            return false;
        }
        return true;
    }

}
