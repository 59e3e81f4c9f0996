/*
 * Shows a small, dialog-sized activity that offers a rewarded video ad as the way to earn a play.
 * onCreate sizes the window, wires up the views, creates the ad and reads two extras: the message
 * text and openVideoAdsBy. The ad unit comes from the AdmobVideoAds node in the realtime database.
 * When its Status check passes, the unit is stored in UnitIdAds and the ad loads, and the load
 * callbacks change the hint text. Tapping the image while an ad is loaded raises the daily click
 * count before showing it. Closing the ad opens the request form only when the dialog was opened
 * with songReq.
 */
package com.raldadex.phosophea.songforsing;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class DialogReqestSong extends AppCompatActivity implements RewardedVideoAdListener {
    Button Btn_exit;
    TextView message,tv_video_ads;
    String openVedioAdsType;
    ImageView img_video_ads;
    /**
     * Empty until the database callback supplies a unit; loadRewardedVideoAd reads it at load
     * time.
     */
    public String UnitIdAds = "";
    final Handler handler = new Handler();
    private RewardedVideoAd mAd;
    private ValueEventListener adsListener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_req_song);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window is 70% of the screen width by 50% of its height; on a 1080 by 1920 display
        // that is 756 by 960 pixels.
        getWindow().setLayout((int) (width * 0.7), (int) (height * 0.5));

        img_video_ads = findViewById(R.id.play_ads_video);

        Btn_exit = findViewById(R.id.btn_exit);
        message = findViewById(R.id.message);
        tv_video_ads = findViewById(R.id.tv_video);
        // screenResponsive uses all four views, so it must run after the findViewById calls above.
        screenResponsive();
        // The listener is set before any load starts, so the loaded and failed callbacks always
        // reach this activity.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        Bundle extra = getIntent().getExtras();
        // Callers must pass both extras: without an extras Bundle getString cannot be called, and
        // a missing openVideoAdsBy breaks the equals call in onRewardedVideoAdClosed.
        String mes = extra.getString("singFullDay");
        openVedioAdsType = extra.getString("openVideoAdsBy");
        message.setText(mes);
        getUnitIdAds();
        img_video_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before an ad has loaded do nothing; the play is counted as soon as the ad
                // is shown, however the ad ends.
                if(mAd.isLoaded()) {
                    Common common = new Common();
                    common.videoClickPerDay(DialogReqestSong.this);
                    mAd.show();
                }
            }
        });
        Btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadRewardedVideoAd() {
        mAd.loadAd(UnitIdAds, new AdRequest.Builder().build());
    }

    public void getUnitIdAds() {
        // The listener stays attached until onDestroy, so a later change to the node triggers
        // another load with the new unit.
        adsListener = FirebaseDatabase.getInstance().getReference().child("AdmobVideoAds").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // String.valueOf turns a missing child into the text null.
                String isLoadAds = String.valueOf(dataSnapshot.child("Status").getValue());
                String adUnit_Id = String.valueOf(dataSnapshot.child("AdsUnit").getValue());
                if (isLoadAds.equals("true")) {
                    UnitIdAds = adUnit_Id;
                    loadRewardedVideoAd();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Finishing this dialog after starting the form leaves only the form on top of the back stack.
     */
    public void OpenFormReq(){
        Intent goFormReq = new Intent(DialogReqestSong.this, FormReqSong.class);
        startActivity(goFormReq);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.slide_in);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is told about each lifecycle change so it pauses, resumes and releases resources
        // along with the activity.
        mAd.resume(this);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and destroyed before super.onDestroy, the reverse
        // of the order in onResume.
        mAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FirebaseDatabase.getInstance().getReference().child("AdmobVideoAds").removeEventListener(adsListener);
        mAd.destroy(this);
        super.onDestroy();
    }
    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // For firstClick, sent by AllSong, there is no follow-up, so the dialog stays open after
        // the ad.
        if(openVedioAdsType.equals("songReq")){
            OpenFormReq();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The hint tells whether the image can be tapped; load failure and load success set
        // opposite messages.
        tv_video_ads.setText(getResources().getString(R.string.can_not_click));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        tv_video_ads.setText(getResources().getString(R.string.can_click));
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void screenResponsive(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screen_h = size.y;
        int screen_w = size.x;
        // The image is 22.78% of the screen width by 17.08% of its height; on 1080 by 1920 that is
        // 246 by 327 pixels after truncation.
        img_video_ads.getLayoutParams().width = (int) (screen_w* 22.78 / 100);
        img_video_ads.getLayoutParams().height = (int) (screen_h* 17.08 / 100);

        // Text sizes are fixed raw pixel values that do not follow screen size or density.
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX,60);
        tv_video_ads.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        Btn_exit.setTextSize(TypedValue.COMPLEX_UNIT_PX,50);

        Common common = new Common();
        // Margins are 1% of screen height, for example 19.2 truncated to 19 pixels on a 1920-pixel
        // screen.
        common.setMarginResponsive(Btn_exit,0,0,0,(1.00*screen_h/100));
        common.setMarginResponsive(tv_video_ads,0,(1.00*screen_h/100),0,0);
    }
}
