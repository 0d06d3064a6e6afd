// Stand-in for the ironSource mobileCore ad SDK (ad service, not rebuilt): no ad unit ever becomes ready.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore {

    public enum AD_UNITS { ALL_UNITS, DIRECT_TO_MARKET, INTERSTITIAL, NATIVE_ADS, SLIDER, STICKEEZ }

    public enum LOG_TYPE { DEBUG, PRODUCTION }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
    }

    /**
     * The listener is dropped, so onAdUnitEvent never fires; ironSource's calls it as ad units
     * load.
     */
    public static void setAdUnitEventListener(AdUnitEventListener listener) {
    }

    public static void showStickee(Activity activity) {
    }

    public static void showInterstitial(Activity activity, Object callback) {
    }
}
