// Stand-in for the Audience Network SDK: no ad network is reachable here, so an ad never loads
// by itself; only a test's own markLoaded() call gives one to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;
    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
    }

    /** Test hook: pretends the network delivered an ad. */
    public void markLoaded() {
        loaded = true;
    }

    /** Uses up a loaded ad and reports it dismissed at once. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        }
    }
}
