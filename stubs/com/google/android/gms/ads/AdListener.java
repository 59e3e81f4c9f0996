/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no network and no real ad. An ad with a unit
 * id loads; an empty unit id, or the text null, fails to load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
