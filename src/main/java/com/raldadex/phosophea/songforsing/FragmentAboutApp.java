/*
 * Inflates a fixed page and keeps no state, so the fragment does nothing beyond its layout.
 */
package com.raldadex.phosophea.songforsing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer page, shown by MainActivity in nav_layout_container.
 */
public class FragmentAboutApp extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about_app, container, false);
    }
}
