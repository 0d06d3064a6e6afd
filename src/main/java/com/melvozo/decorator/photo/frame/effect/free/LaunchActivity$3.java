package com.melvozo.decorator.photo.frame.effect.free;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;

final class LaunchActivity$3 implements AdUnitEventListener {
	LaunchActivity$3(LaunchActivity activity) {
		this.activity = activity;
	}

	final LaunchActivity activity;

	/**
	 * Only the STICKEEZ unit, mapped to 4, reacts, and only to AD_UNIT_READY; all other units and
	 * events are ignored.
	 */
	public final void onAdUnitEvent(MobileCore.AD_UNITS type, AdUnitEventListener.EVENT_TYPE event) {
		int[] adUnitOrdinals = buildOrdinalMap();
		switch (adUnitOrdinals[type.ordinal()]) {
			default:
				return;

			case 4:
				if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == event) {
					MobileCore.showStickee(this.activity);
					break;
				}
				else break;

		}

	}

	private static int[] adUnitOrdinals;
	/**
	 * Builds, once, a map from enum ordinal to a fixed case number, so the switch does not depend
	 * on the library's enum order. Constants missing at runtime throw NoSuchFieldError, which is
	 * skipped, and their slots stay 0, which falls to the default case.
	 */
	private static int[] buildOrdinalMap() {
		if (LaunchActivity$3.adUnitOrdinals != null) {
			return (LaunchActivity$3.adUnitOrdinals);
		}
		int[] adUnitOrdinals = new int[MobileCore.AD_UNITS.values().length];
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.ALL_UNITS.ordinal()] = 1;
		}
		catch(NoSuchFieldError _ex) {}
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.DIRECT_TO_MARKET.ordinal()] = 5;
		}
		catch(NoSuchFieldError _ex) {}
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.INTERSTITIAL.ordinal()] = 2;
		}
		catch(NoSuchFieldError _ex) {}
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.NATIVE_ADS.ordinal()] = 6;
		}
		catch(NoSuchFieldError _ex) {}
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.SLIDER.ordinal()] = 3;
		}
		catch(NoSuchFieldError _ex) {}
		try {
			adUnitOrdinals[MobileCore.AD_UNITS.STICKEEZ.ordinal()] = 4;
		}
		catch(NoSuchFieldError _ex) {}
		// Cached in a static field; the race between threads is harmless because every thread
		// builds an identical array.
		LaunchActivity$3.adUnitOrdinals = adUnitOrdinals;
		return adUnitOrdinals;
	}
}
