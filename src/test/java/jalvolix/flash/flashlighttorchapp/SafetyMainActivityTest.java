/*
 * Starts the home screen the way the launcher does, then checks the torch toggle, the permission
 * request, back handling, the banner slots and how buttons route to screens. Interstitials load
 * only when a test calls markLoaded. Without that, a click opens its screen at once. With it, the
 * click shows the loading dialog, and the screen starts only after ADS_DIALOG_DELAY, when show()
 * fires the close listener.
 */
package jalvolix.flash.flashlighttorchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SafetyMainActivityTest extends PhoneTest {
    /** Starts the activity that the manifest names MAIN/LAUNCHER, as the launcher would. */
    @SuppressWarnings("unchecked")
    private SafetyMainActivity launch() throws Exception {
        // Resolves the activity named in the manifest; if it is not SafetyMainActivity, the cast
        // in the return line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Clearing this keeps nextStarted from returning the permission request's screen.
        shadowOf(activity).clearNextStartedActivities(); // the permission request's own screen
        return (SafetyMainActivity) activity;
    }

    private String nextStarted(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start; null means nothing was started.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void toggleSwitchesTorch() throws Exception {
        ToggleButton toggle = launch().findViewById(R.id.turn_on_off_flashlight_button);
        toggle.setChecked(true);
        assertTrue(torchOn());
        toggle.setChecked(false);
        assertFalse(torchOn());
    }

    @Test
    public void onCreateAsksForPermissionsNotYetGrantedInOneRequest() throws Exception {
        // Camera and flashlight are granted up front, so the one request with code 1 must hold
        // only the two storage permissions, in this order, because list equality compares by
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void backTurnsTorchOffAndFinishes() throws Exception {
        SafetyMainActivity activity = launch();
        ((ToggleButton) activity.findViewById(R.id.turn_on_off_flashlight_button)).setChecked(true);
        activity.onBackPressed();
        assertFalse(torchOn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreenWhenNoAdIsLoaded() throws Exception {
        SafetyMainActivity activity = launch();
        // The two arrays are parallel: the button at index i must start screens[i]. Each start is
        // consumed inside the loop, so every click is checked alone.
        int[] buttons = {R.id.police, R.id.sos, R.id.screenlight, R.id.warning};
        Class<?>[] screens = {SafetyFT_Police_Light.class, SafetyStrobFlashlight.class,
                SafetyColorScreenActivity.class, SafetyWarninglight.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void loadedInterstitialOpensScreenOnlyOnceClosed() throws Exception {
        SafetyMainActivity activity = launch();
        // After this the police click must go through the Google interstitial; isLoaded returning
        // false afterwards shows that show() used the ad up.
        MyApplication.mInterstitialAd.markLoaded();
        assertScreenWaitsForAd(activity, R.id.police, SafetyFT_Police_Light.class);
        assertFalse(MyApplication.mInterstitialAd.isLoaded());

        // The sos click is expected to use the Audience Network interstitial instead.
        MyApplication.interstitialAd.markLoaded();
        assertScreenWaitsForAd(activity, R.id.sos, SafetyStrobFlashlight.class);
        assertFalse(MyApplication.interstitialAd.isAdLoaded());
    }

    private void assertScreenWaitsForAd(Activity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the dialog is showing.
        assertNull(nextStarted(activity));
        // Idling exactly the delay runs the posted task: it dismisses the dialog, then show()
        // fires the close listener, and that is when the screen starts.
        idle(MyApplication.ADS_DIALOG_DELAY);
        assertFalse(dialog.isShowing());
        assertEquals(screen.getName(), nextStarted(activity));
    }

    @Test
    public void homeAndStrobeHoldBannerWithBarHiddenUntilLoaded() throws Exception {
        // The banner listener is never called here, so btm10 stays GONE as FbBanner left it, on
        // both the home and strobe screens.
        Activity[] screens = {launch(), Robolectric.setupActivity(SafetyStrobFlashlight.class)};
        for (Activity screen : screens) {
            RelativeLayout ads2 = screen.findViewById(R.id.ads2);
            assertTrue(ads2.getChildAt(0) instanceof AdView);
            assertEquals(View.GONE, screen.findViewById(R.id.btm10).getVisibility());
        }
    }
}
