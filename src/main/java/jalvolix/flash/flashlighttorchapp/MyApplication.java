package jalvolix.flash.flashlighttorchapp;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/**
 * Application class that holds the two interstitials the home screen shows between screens, and
 * puts the Audience Network banner into the home and strobe screens.
 */
public class MyApplication extends Application {
    static final String FB_INTERSTITIAL_PLACEMENT = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    static final String FB_BANNER_PLACEMENT = "YOUR_BANNER_PLACEMENT_ID";
    /** How long the "loading ad" dialog stays before the interstitial shows. */
    static final int ADS_DIALOG_DELAY = 1000;

    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_PLACEMENT);
        interstitialAd.loadAd();
    }

    /** Puts a banner into ads2; its bar btm10 shows only once the banner has loaded. */
    public static void FbBanner(Activity activity, final RelativeLayout btm10, RelativeLayout ads2) {
        btm10.setVisibility(View.GONE);
        AdView adView = new AdView(activity, FB_BANNER_PLACEMENT, AdSize.BANNER_HEIGHT_50);
        ads2.addView(adView);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                btm10.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd();
    }

    /**
     * Shows the "loading ad" dialog, then the Google interstitial. The show is posted, so the
     * listener the caller sets right after this call hears the close.
     */
    public static void ADSDialog(Activity activity) {
        showAfterDialog(activity, new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.show();
            }
        });
    }

    /** As ADSDialog, with the Audience Network interstitial. */
    public static void FBADSDialog(Activity activity) {
        showAfterDialog(activity, new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    private static void showAfterDialog(Activity activity, final Runnable showAd) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.loading_ad)
                .setCancelable(false)
                .show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                showAd.run();
            }
        }, ADS_DIALOG_DELAY);
    }
}
