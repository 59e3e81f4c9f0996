/*
 * Checks saving songs from a singer's list and the Saved songs tab: the row's add button, the
 * order and duplicate handling of the saved list, playing from it, and clearing it, with the store
 * held in DataSong under myFavo.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class SavedSongsTest extends AppTest {
    static View addButton(ListView songs, int position) {
        // Passing null builds a fresh row on each call, so the button shows the current saved
        // state instead of a reused view.
        return songs.getAdapter().getView(position, null, songs).findViewById(R.id.btn_add);
    }

    static ListView savedTab(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        return activity.findViewById(R.id.lv_singed);
    }

    @Test
    public void addedSongsListNewestFirstWithoutDuplicatesAndClearEmptiesThem() {
        MainActivity activity = launch();
        ListView songs = openSinger(activity, 1);
        assertFalse(addButton(songs, 0).isActivated());
        addButton(songs, 0).performClick();
        addButton(songs, 2).performClick();
        assertTrue(addButton(songs, 0).isActivated());
        addButton(songs, 0).performClick();
        // A second click on the already saved first song adds nothing; it only shows this toast.
        assertEquals(" បានបញ្ចូលរួចហើយ", ShadowToast.getTextOfLatestToast());

        ListView saved = savedTab(activity);
        // Newest first: the third song, added last, comes before the first.
        assertEquals(Arrays.asList("B three", "B one"), titles(saved));

        saved.performItemClick(null, 0, 0);
        DialogReqestSong dialog = next(activity, DialogReqestSong.class);
        dialog.findViewById(R.id.play_ads_video).performClick();
        // Unlike the request path, the dialog opened from a saved song stays open after its ad.
        assertFalse(dialog.isFinishing());
        assertEquals(1, plays());

        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(Collections.emptyList(), titles(saved));
        // Clear leaves an empty string in the store rather than removing the key.
        assertEquals("", prefs("DataSong").getString("myFavo", null));
        assertEquals(activity.getString(R.string.song_is_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongAddedAfterAClearedStoreIsReadBackAlone() {
        // An emptied store as read back from disk after a restart.
        prefs("DataSong").edit().putString("myFavo", new String("")).commit();
        MainActivity activity = launch();
        addButton(openSinger(activity, 0), 0).performClick();
        // The empty stored string is read as an empty list, so the added song is the only entry.
        assertEquals(Collections.singletonList("A one"), titles(savedTab(activity)));
    }
}
