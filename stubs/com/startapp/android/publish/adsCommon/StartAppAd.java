// Stand-in for the StartApp ad service, which is not rebuilt here: showing an ad shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /**
     * Does nothing, unlike StartApp's showAd, which displays an ad.
     */
    public static void showAd(Context context) {
    }
}
