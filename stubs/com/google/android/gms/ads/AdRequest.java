// Stand-in for Google's AdMob ad request (ad service, not rebuilt): carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
