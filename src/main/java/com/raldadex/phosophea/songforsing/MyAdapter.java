package com.raldadex.phosophea.songforsing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two tabs of MainActivity: the singers (FragmentA) and the saved songs (FragmentB). As a
 * FragmentPagerAdapter it tags each page "android:switcher:<pager id>:<position>".
 */
public class MyAdapter extends FragmentPagerAdapter {
    String[] tabTitles = {"Singers", "Saved songs"};

    MyAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FragmentA();
        }
        return new FragmentB();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
