package com.raldadex.phosophea.songforsing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Started by MainActivity. When the app is removed from the recent tasks it resets the first-launch
 * flag, as the back key does, so the next launch shows the interstitial again, and stops itself.
 */
public class OnClearFromRecentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SharedPreferences loading_status = getSharedPreferences("AppLoading", Context.MODE_PRIVATE);
        loading_status.edit().putBoolean("myAppLoading", true).commit();
        stopSelf();
    }
}
