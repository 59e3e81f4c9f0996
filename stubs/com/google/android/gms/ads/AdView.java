/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no network and no real ad. An ad with a unit
 * id loads; an empty unit id, or the text null, fails to load.
 * The banner is a plain labelled view; a click on it tells the listener that the user left the app.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setMinimumWidth((int) (320 * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        setTag(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (AdRequest.fills((String) getTag())) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(3);
    }
}
