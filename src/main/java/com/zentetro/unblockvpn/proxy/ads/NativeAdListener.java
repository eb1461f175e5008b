/*
 * Native ad callbacks with empty defaults; subclasses override only the events they need.
 */
package com.zentetro.unblockvpn.proxy.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdListener {
    
    public void onNativeAdLoaded(NativeAd nativeAd, String adUnitId) {

    }

    public void onNativeAdFailed() {

    }

    public void onFinished() {
        
    }
}
