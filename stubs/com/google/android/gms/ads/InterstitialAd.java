/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no network and no real ad. An ad with a unit
 * id loads; an empty unit id, or the text null, fails to load.
 * show() on a loaded ad opens and closes it at once, and logs that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = AdRequest.fills(adUnitId);
        if (loaded) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(3);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
