// Stand-in for the Audience Network SDK's banner: an empty view; no ad network is reachable here,
// so it never loads and never calls its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void loadAd() {
    }
}
