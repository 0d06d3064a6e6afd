// Stand-in for Google's AdMob banner view (ad service, not rebuilt): an empty frame that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * These do nothing here; AdMob's pause, resume and release the banner's ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
