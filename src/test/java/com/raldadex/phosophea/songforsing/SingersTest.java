/*
 * Checks the singer grid and a singer's song list as the database changes: songs keep their stored
 * order and update in place, selecting tab 1 again returns to the grid, every singer node shows,
 * and the grid keeps following changes after the activity is recreated.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class SingersTest extends AppTest {
    @Test
    public void aSingerListsItsSongsInOrderAndReselectingTabOneShowsTheGrid() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gv_singer);
        assertEquals(2, grid.getCount());
        assertEquals("http://localhost/b.png", ((allSinger) grid.getItemAtPosition(1)).singerImg);

        ListView songs = openSinger(activity, 1);
        assertEquals(Arrays.asList("B one", "B two", "B three", "B four"), titles(songs));
        // Changing one title in the database must update the open list in place, comma included,
        // without reordering it.
        FirebaseDatabase.getInstance().getReference().child("Singer/Bravo/Song/Letter1/Id2/Title").setValue("B two, new");
        idle();
        assertEquals(Arrays.asList("B one", "B two, new", "B three", "B four"), titles((ListView) activity.findViewById(R.id.singer_song)));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        // Selecting the first tab again swaps the song list back out for the grid.
        assertNull(activity.findViewById(R.id.singer_song));
        assertNotNull(activity.findViewById(R.id.gv_singer));
    }

    @Test
    public void moreThanAHundredSingersAllShow() {
        for (int i = 0; i < 100; i++) {
            FirebaseDatabase.getInstance().getReference().child("Singer/Z" + i + "/Image").setValue("http://localhost/z.png");
        }
        // Two seeded singers plus the hundred added here.
        assertEquals(102, ((GridView) launch().findViewById(R.id.gv_singer)).getCount());
    }

    @Test
    public void afterTurningTheScreenTheGridShowsAndFollowsChanges() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate() rebuilds the activity as a rotation does; the new one must show the grid, not
        // a song list, and still listen for changes.
        controller.recreate();
        idle();
        assertNull(controller.get().findViewById(R.id.singer_song));
        FirebaseDatabase.getInstance().getReference().child("Singer/Alpha/Image").setValue("http://localhost/new.png");
        idle();
        GridView grid = controller.get().findViewById(R.id.gv_singer);
        // Position 0 is the Alpha singer, so its new image appears there.
        assertEquals("http://localhost/new.png", ((allSinger) grid.getItemAtPosition(0)).singerImg);
    }
}
