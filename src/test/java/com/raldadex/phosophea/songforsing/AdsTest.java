/*
 * Checks the ads of MainActivity against the seeded database: a banner appended as the last child
 * of main_container, an interstitial within five seconds of a first launch, the Status switch of
 * each ad node, the daily play counter, and the first-launch flag that back and
 * OnClearFromRecentService reset. Ads are seen through log lines under the Ads tag, which pile up
 * for the whole test, so counts are totals.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Calendar;

public class AdsTest extends AppTest {
    static AdView banner(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.main_container);
        // Null when the last child is not an AdView, which is how a test sees that no banner was
        // added.
        View last = container.getChildAt(container.getChildCount() - 1);
        return last instanceof AdView ? (AdView) last : null;
    }

    static long interstitialsAfterFiveSeconds() {
        // Advancing the paused main looper five seconds runs delayed work such as a scheduled
        // interstitial; the count covers every interstitial line logged so far in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial")).count();
    }

    @Test
    public void aBannerClickCountsAPlayAndStatusFalseShowsNoBanner() {
        setPlays(0);
        banner(launch()).performClick();
        assertEquals(1, plays());
        FirebaseDatabase.getInstance().getReference().child("Admob/Status").setValue(false);
        assertEquals(null, banner(launch()));
    }

    @Test
    public void aStatusStoredAsTheTextTrueShowsEachAd() {
        for (String node : new String[]{"Admob", "AdmobInt", "AdmobVideoAds"}) {
            FirebaseDatabase.getInstance().getReference().child(node + "/Status").setValue("true");
        }
        MainActivity activity = launch();
        assertNotNull(banner(activity));
        assertEquals(1, interstitialsAfterFiveSeconds());
        activity.findViewById(R.id.req_song).performClick();
        DialogReqestSong dialog = next(activity, DialogReqestSong.class);
        assertEquals(dialog.getString(R.string.can_click), ((TextView) dialog.findViewById(R.id.tv_video)).getText().toString());
    }

    @Test
    public void theInterstitialShowsOnAFirstLaunchOnlyUntilBackResetsIt() {
        launch();
        assertEquals(1, interstitialsAfterFiveSeconds());
        MainActivity second = launch();
        // Still one in total: the second launch is not a first launch, so it adds no interstitial.
        assertEquals(1, interstitialsAfterFiveSeconds());
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        MainActivity third = launch();
        third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The third launch is a first launch again, but back inside the five seconds cancels its
        // pending show, so the total stays one.
        assertEquals("the pending show is dropped on back", 1, interstitialsAfterFiveSeconds());
    }

    @Test
    public void removingTheAppFromRecentsResetsTheFirstLaunchFlagAndStops() {
        prefs("AppLoading").edit().putBoolean("myAppLoading", false).commit();
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();
        service.onTaskRemoved(null);
        assertTrue(prefs("AppLoading").getBoolean("myAppLoading", false));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theCounterIsResetOnANewDayAndKeptOnTheSameDay() {
        setPlays(3);
        launch();
        assertEquals(3, plays());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today % 28 + 1 always differs from today and exists in every month: for 15 it stores 16,
        // for 28 it stores 1, for 30 it stores 3.
        prefs("TimeData").edit().putInt("checkDate", today % 28 + 1).commit();
        launch();
        assertEquals(0, plays());
        assertEquals(today, prefs("TimeData").getInt("checkDate", 0));
    }
}
