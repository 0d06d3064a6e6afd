// Stand-in for the StartApp ad SDK (ad service, not rebuilt): initialising does nothing.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
