// Stand-in for the ironSource mobileCore ad event listener (ad service, not rebuilt).
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

    enum EVENT_TYPE { AD_UNIT_READY }

    void onAdUnitEvent(MobileCore.AD_UNITS type, EVENT_TYPE event);
}
