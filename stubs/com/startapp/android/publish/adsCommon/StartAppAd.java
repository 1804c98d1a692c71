// Stand-in for the StartApp ad SDK: no ad network is reachable here, so there is nothing to show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
