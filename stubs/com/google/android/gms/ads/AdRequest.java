/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no network and no real ad. An ad with a unit
 * id loads; an empty unit id, or the text null, fails to load.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Whether an ad for this unit id loads in the stand-in. */
    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("null");
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
