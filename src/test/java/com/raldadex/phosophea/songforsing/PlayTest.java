/*
 * Checks when tapping a song plays it and when it goes through the reward dialog: with no play
 * counted today the dialog opens and its rewarded ad raises the counter, while with one play
 * counted the song opens in PlayVideo directly.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PlayTest extends AppTest {
    @Test
    public void aLockedSongOpensTheRewardDialogWhoseAdUnlocksPlaying() {
        MainActivity activity = launch();
        // No setPlays call, so today's counter starts at zero and the first song of the first
        // singer is locked.
        openSinger(activity, 0).performItemClick(null, 0, 0);
        DialogReqestSong dialog = next(activity, DialogReqestSong.class);
        TextView hint = dialog.findViewById(R.id.tv_video);
        assertEquals(dialog.getString(R.string.can_click), hint.getText().toString());
        assertEquals(0, plays());

        dialog.findViewById(R.id.play_ads_video).performClick();
        // The ad click counts one play and logs one rewarded show, yet the dialog stays open until
        // its exit button.
        assertEquals(1, plays());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("rewarded")).count());
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anUnlockedSongPlaysItsUrlAndBackReturnsToMain() {
        setPlays(1);
        MainActivity activity = launch();
        // With one play counted today the third song of the second singer opens directly and
        // MainActivity finishes behind it.
        openSinger(activity, 1).performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        PlayVideo player = next(activity, PlayVideo.class);
        assertEquals("B three", ((TextView) player.findViewById(R.id.tv_song_title)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("http://localhost/b3.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        player.onBackPressed();
        // next() asserts that back started a new MainActivity.
        next(player, MainActivity.class);
    }

    @Test
    public void anAdThatFailsToLoadShowsCanNotClickAndCountsNoPlay() {
        // An empty ad unit keeps the rewarded ad from loading, so the hint reads can_not_click and
        // the button counts no play.
        FirebaseDatabase.getInstance().getReference().child("AdmobVideoAds/AdsUnit").setValue("");
        MainActivity activity = launch();
        openSinger(activity, 0).performItemClick(null, 0, 0);
        DialogReqestSong dialog = next(activity, DialogReqestSong.class);
        assertEquals(dialog.getString(R.string.can_not_click), ((TextView) dialog.findViewById(R.id.tv_video)).getText().toString());
        dialog.findViewById(R.id.play_ads_video).performClick();
        assertEquals(0, plays());
    }
}
