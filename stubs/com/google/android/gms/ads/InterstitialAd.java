// Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so an ad never loads
// by itself; only a test's own markLoaded() call gives one to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    /** Test hook: pretends the network delivered an ad. */
    public void markLoaded() {
        loaded = true;
    }

    /** Uses up a loaded ad and reports it closed at once. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
