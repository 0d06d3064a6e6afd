package com.melvozo.decorator.photo.frame.effect.free;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds a single AdMob interstitial that is loaded and shown through static
 * methods.
 */
public final class InterstitialAdManager {

    // The full-screen ad that is currently loaded, or null once it was shown.
    private static InterstitialAd interstitial;

    /**
     * Replaces any ad already held with a new one and starts loading it.
     */
    public static void loadInterstitial(Context context) {
        // Create and preload the interstitial.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(
                R.string.admob_interestial_id));
        // Initiate a general request for interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    
    /**
     * False when no ad was requested yet or after the last one was shown.
     */
    public static boolean isInterstitialLoaded(){
    	if(interstitial != null)
    		return interstitial.isLoaded();
    	else 
    		return false;
    }

    public static void showInterstitial() {
        // The ad is shown once and then released.
        if (interstitial != null) {
            interstitial.show();
            interstitial = null;

        }
    }
}
