// Stand-in for the StartApp ad (ad service, not rebuilt): no ad is ever ready.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public final class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing here; StartApp's shows the loaded ad.
     */
    public void showAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
