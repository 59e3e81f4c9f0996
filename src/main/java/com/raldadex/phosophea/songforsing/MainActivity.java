/*
 * Hosts the main screen: a tabbed ViewPager, a navigation drawer whose pages are shown in an
 * overlay container, and banner and interstitial ads whose on/off switch and unit ids come from
 * the Firebase nodes "Admob" and "AdmobInt". onCreate sets things up in order: fullscreen window,
 * a background service, a network check, the first-load interstitial, runtime permissions, ad
 * counters, the banner listener, then views, tabs and listeners. Selecting the second tab pushes
 * stored songs into FragmentB, and reselecting the first tab routes through getFragment to
 * FragmentA. The "AppLoading" flag ties loadFirstTime and clearFirstLoadData together, so the
 * interstitial is set up only after a fresh install or a back-key exit.
 */
package com.raldadex.phosophea.songforsing;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity implements communicator{
    /**
     * Created only inside the AdmobInt callback, so it stays null when loadFirstTime returned
     * false.
     */
    private InterstitialAd mInterstitialAd;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navi_left;
    RelativeLayout nav_layout_container;
    View ReqSong;
    TextView toolbarTitle;
    FragmentManager manager;


    TabLayout tabLayout;
    ViewPager viewPager;
    Bundle extra;
    /**
     * Carries the delayed interstitial show; its pending callbacks are dropped on back press.
     */
    Handler handler = new Handler();
    /**
     * Kept so onDestroy can detach the Firebase listeners; interstitialListener stays null unless
     * loadInterstitialAd ran.
     */
    ValueEventListener bannerListener, interstitialListener;

    /**
     * The four flags are filled from grantResults in the same order as the permissions array
     * below, and any false flag closes the activity.
     */
    private boolean permissionToRecordAccepted = false;
    private boolean permissionToWriteAccepted = false;
    private boolean permissionToAudioSetting = false;
    private boolean permissionToGetAcount = false;
    private String [] permissions = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS,android.Manifest.permission.GET_ACCOUNTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Intent clearFromRecentService = new Intent(getBaseContext(), OnClearFromRecentService.class);
        startService(clearFromRecentService);
        // Only opens a dialog when there is no active network; setup carries on either way.
        checkInternet();

        // True on the very first launch and after a back-key exit, because clearFirstLoadData sets
        // the flag back; reading it also flips it to false.
        if(loadFirstTime()){
            loadInterstitialAd();
        }

        // The same code 200 is matched in onRequestPermissionsResult; below API 23 nothing is
        // requested here, so that callback does not run.
        int CODE = 200;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, CODE);
        }

        Common checkAdsCount = new Common();
        checkAdsCount.clearAdsCount(this);
        checkAdsCount.saveDate(this);

        //load bannerAd
        bannerListener = FirebaseDatabase.getInstance().getReference().child("Admob").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // String.valueOf turns a missing child into "null", while a boolean true or the
                // string "true" both become "true", and only those show the banner.
                String str_isLoadAd = String.valueOf(dataSnapshot.child("Status").getValue());
                String str_AdUnitId = String.valueOf(dataSnapshot.child("AdsUnit").getValue());
                if(str_isLoadAd.equals("true")){
                    RelativeLayout relativeLayout = findViewById(R.id.main_container);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The two rules pin the banner to the bottom center of main_container.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    AdView madView = new AdView(MainActivity.this);
                    madView.setAdUnitId(str_AdUnitId);
                    madView.setAdSize(AdSize.SMART_BANNER);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    relativeLayout.addView(madView, params);
                    madView.setAdListener(new AdListener(){
                        @Override
                        public void onAdLeftApplication() {
                            // Only banner taps that take the user out of the app reach
                            // Common.videoClickPerDay.
                            super.onAdLeftApplication();
                            Common getClickedCount = new Common();
                            getClickedCount.videoClickPerDay(MainActivity.this);
                        }
                    });
                    madView.loadAd(adRequest);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp);
        navi_left = findViewById(R.id.navi_left);
        nav_layout_container = findViewById(R.id.nav_layout_container);
        Toolbar myToolbar = findViewById(R.id.ind_toolbar);
        ReqSong = myToolbar.findViewById(R.id.req_song);
        toolbarTitle = myToolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(myToolbar);

        mDrawerLayout = findViewById(R.id.activity_main);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState runs after the listener is added so the toggle icon matches the drawer's
        // current state.
        actionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        manager = getSupportFragmentManager();
        // The tabs mirror the adapter's pages through setupWithViewPager.
        viewPager.setAdapter(new MyAdapter(manager));
        tabLayout.setupWithViewPager(viewPager);
        // Needs toolbarTitle and ReqSong, which are found above.
        screenResponsive();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Pages added by a FragmentPagerAdapter carry the tag "android:switcher:<pager
                // id>:<position>"; this lookup relies on that to find the page now shown.
                Fragment tabFrag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + viewPager.getCurrentItem());
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                        SharedPreferences singedPreferences = getSharedPreferences("DataSong", Context.MODE_PRIVATE);
                        String mySingedSong = singedPreferences.getString("myFavo", "");
                        ((FragmentB) tabFrag).loadData(mySingedSong);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Selecting the first tab again asks FragmentA to switch to "Singer" with no
                // singer name.
                if (tab.getPosition() == 0) {
                    getFragment("Singer", null);
                }
            }
        });

        ReqSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNewSong();
            }
        });

        navi_left.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int Item_id = item.getItemId();
                // Stays empty for items without a page of their own, which leaves the toolbar
                // title unchanged except for Home.
                String current_title="";
                if (Item_id == R.id.navi_Home) {
                    viewPager.setCurrentItem(0);
                    // Hiding the overlay uncovers the tabs again; changeFragment is what makes it
                    // visible.
                    nav_layout_container.setVisibility(View.INVISIBLE);

                }
                else if(Item_id == R.id.navi_using){
                    changeFragment(Item_id);
                    current_title = String.valueOf(item.getTitle());
                }

                else if(Item_id == R.id.navi_suggest_new_song){
                    requestNewSong();
                }
                else if(Item_id == R.id.navi_suggest_to_us) {
                    changeFragment(Item_id);
                    current_title = String.valueOf(item.getTitle());
                }

                else if(Item_id == R.id.navi_rate) {
                    // Opens the store listing in whatever app handles ACTION_VIEW for this URL.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.raldadex.phosophea.songforsing");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                else if(Item_id == R.id.navi_about_app){
                    changeFragment(Item_id);
                    current_title = String.valueOf(item.getTitle());
                }

                if(!current_title.equals(""))
                {
                    toolbarTitle.setText(current_title);
                }
                else{
                    if (Item_id == R.id.navi_Home){
                        toolbarTitle.setText("");
                    }
                }
                // Every item closes the drawer and returns true so it is shown as selected.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // An interrupted request gives empty results; onCreate asks again.
                if (grantResults.length == 0) return;
                // Indices follow the permissions array order: record audio, write storage, modify
                // audio settings, get accounts.
                permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                permissionToWriteAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                permissionToAudioSetting = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                permissionToGetAcount = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                break;
        }
        // Reached for any request code; for a code other than 200 the flags keep their previous
        // values, which start as false.
        if (!permissionToRecordAccepted ) finish();
        if (!permissionToWriteAccepted ) finish();
        if (!permissionToAudioSetting) finish();
        if (!permissionToGetAcount) finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first; other items go to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Resetting the flag makes the next start count as a first load, which sets up the
            // interstitial again.
            clearFirstLoadData();
            finish();
            // Drops the pending showInterstitialAd call so it does not run after finish.
            handler.removeCallbacksAndMessages(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerListener is always set in onCreate, while the interstitial listener exists only
        // when loadInterstitialAd ran.
        FirebaseDatabase.getInstance().getReference().child("Admob").removeEventListener(bannerListener);
        if (interstitialListener != null) {
            FirebaseDatabase.getInstance().getReference().child("AdmobInt").removeEventListener(interstitialListener);
        }
    }

    @Override
    public void getFragment(String fragName, String singName) {
        // Uses the page shown now; the cast requires that page to be a FragmentA.
        Fragment tabFrag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + viewPager.getCurrentItem());
        ((FragmentA) tabFrag).changeFragment(fragName, singName);
        }

    //share perference to check app has loaded
    public void clearFirstLoadData(){
        // Writes true, the same value loadFirstTime treats as a pending first load.
        SharedPreferences loading_status = getSharedPreferences("AppLoading", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loading_status.edit();
        editor.putBoolean("myAppLoading", true);
        // commit is synchronous, so the flag is stored before the activity finishes.
        editor.commit();
    }

    public void checkInternet(){
        if (!isNetworkConnected()){
            Intent intent = new Intent(this, DialogInternetConnection.class);
            startActivity(intent);
        }
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, even one that cannot reach the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Each known id replaces whatever is in nav_layout_container under its own tag; any other id
     * only makes the container visible.
     */
    public void changeFragment(int id){
        if(id==R.id.navi_using){
            FragmentHowToUse fragmentHowToUse = new FragmentHowToUse();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.nav_layout_container, fragmentHowToUse, "fragmentHowToUse");
            transaction.commit();
        }
        else if(id == R.id.navi_suggest_to_us){
            FragmentUserSuggestion fragmentUserSuggestion = new FragmentUserSuggestion();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.nav_layout_container, fragmentUserSuggestion, "fragmentUserSuggestion");
            transaction.commit();
        }
        else if(id==R.id.navi_about_app){
            FragmentAboutApp aboutApp = new FragmentAboutApp();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.nav_layout_container, aboutApp, "FragmentAboutApp");
            transaction.commit();
        }
        // The overlay covers the tabs until the Home item hides it again.
        nav_layout_container.setVisibility(View.VISIBLE);
    }

    public void requestNewSong(){
        Intent i_dialog = new Intent(this, DialogReqestSong.class);
        i_dialog.putExtra("singFullDay",getResources().getString(R.string.Please_watch_video_for_req_new_song));
        // "songReq" marks the dialog as opened for a song request, as opposed to FragmentB's
        // "firstClick".
        i_dialog.putExtra("openVideoAdsBy","songReq");
        startActivity(i_dialog);
        overridePendingTransition(R.anim.left_to_right,R.anim.slide_in);
    }

    public void loadInterstitialAd(){
        // Like the banner listener, this fires on every change to "AdmobInt"; each true Status
        // builds a new InterstitialAd and schedules a show.
        interstitialListener = FirebaseDatabase.getInstance().getReference().child("AdmobInt").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String str_isLoadAd = String.valueOf(dataSnapshot.child("Status").getValue());
                String str_AdUnitId = String.valueOf(dataSnapshot.child("AdsUnit").getValue());
                if(str_isLoadAd.equals("true")){
                    mInterstitialAd = new InterstitialAd(MainActivity.this);
                    mInterstitialAd.setAdUnitId(str_AdUnitId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    // The ad gets 5000 ms to load; if it has not loaded by then, it is not shown
                    // on this pass.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitialAd();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void showInterstitialAd(){
        // mInterstitialAd is non-null here because this runs only from the runnable posted after
        // it is created.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        // After the ad is closed a new one is requested, which is shown only if showInterstitialAd
        // runs again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    public boolean loadFirstTime(){
        SharedPreferences loading_status = getSharedPreferences("AppLoading", Context.MODE_PRIVATE);
        // An absent key defaults to true, so a fresh install counts as a first load.
        Boolean checkAppLoading = loading_status.getBoolean("myAppLoading", true);
        // Flipping to false means later starts without a back-key exit skip the interstitial.
        if(checkAppLoading){
            SharedPreferences.Editor editor = loading_status.edit();
            editor.putBoolean("myAppLoading", false);
            editor.commit();
        }
        return checkAppLoading;
    }

    @TargetApi(13)
    public void screenResponsive(){
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screen_h = point.y;
        int screen_w = point.x;

        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,50);
        // The request icon is sized as a share of the screen: on a 1080x1920 screen, 1080*4.55/100
        // = 49.14 truncates to 49 px wide and 1920*3.41/100 = 65.47 truncates to 65 px high.
        ReqSong.getLayoutParams().width =(int)(screen_w * 4.55 / 100);
        ReqSong.getLayoutParams().height =(int)(screen_h * 3.41 / 100);
    }

}
