package com.raldadex.phosophea.songforsing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (README): `mvn -B test -Dtest=StartApp` launches MainActivity under
 * Robolectric as the launcher does, lets the database stand-in's data arrive and prints the main
 * screen. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== songforsing main screen ==");
        System.out.println("toolbar title: \"" + ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText() + "\"");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        GridView grid = activity.findViewById(R.id.gv_singer);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("singer cell " + (i + 1) + ": Image " + ((allSinger) grid.getAdapter().getItem(i)).singerImg);
        }
    }
}
