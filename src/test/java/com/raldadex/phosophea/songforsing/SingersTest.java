package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.Arrays;

public class SingersTest extends AppTest {
    @Test
    public void aSingerListsItsSongsInOrderAndReselectingTabOneShowsTheGrid() {
        MainActivity activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.gv_singer);
        assertEquals(2, grid.getCount());
        assertEquals("http://localhost/b.png", ((allSinger) grid.getItemAtPosition(1)).singerImg);

        ListView songs = openSinger(activity, 1);
        assertEquals(Arrays.asList("B one", "B two", "B three", "B four"), titles(songs));
        FirebaseDatabase.getInstance().getReference().child("Singer/Bravo/Song/Letter1/Id2/Title").setValue("B two, new");
        idle();
        assertEquals(Arrays.asList("B one", "B two, new", "B three", "B four"), titles((ListView) activity.findViewById(R.id.singer_song)));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        assertNull(activity.findViewById(R.id.singer_song));
        assertNotNull(activity.findViewById(R.id.gv_singer));
    }
}
