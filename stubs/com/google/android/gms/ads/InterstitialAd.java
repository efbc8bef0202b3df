/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads: isLoaded() stays false and show() does nothing. */
public final class InterstitialAd {
    private a listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
