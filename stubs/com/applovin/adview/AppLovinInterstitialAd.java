// Stand-in for the AppLovin interstitial (ad service, not rebuilt): no ad is ever ready.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

public final class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    /**
     * Does nothing here; AppLovin's shows a loaded interstitial.
     */
    public static void show(Activity activity) {
    }
}
