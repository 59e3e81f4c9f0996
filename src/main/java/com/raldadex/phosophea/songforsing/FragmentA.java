/*
 * Hosts a container that shows either the singer list or one singer's songs and swaps them with
 * replace transactions. When the activity is created it shows Singer. changeFragment with AllSong
 * and a singer name swaps in an AllSong and passes the name right after the commit.
 */
package com.raldadex.phosophea.songforsing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentA extends Fragment {
    FragmentManager fm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, container,false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // valName is not used for Singer, so null is passed.
        changeFragment("Singer",null);
    }
    public void changeFragment(String fragName,String valName){
        fm = getFragmentManager();
        if(fragName == "AllSong"){
            AllSong allSong = new AllSong();
            FragmentTransaction ft = fm.beginTransaction();

            // replace removes whatever the container held, and the tag lets the manager find this
            // fragment later.
            ft.replace(R.id.layout_container, allSong,"allSong");
            ft.commit();
            // Setting the name after commit still works: commit is asynchronous, and AllSong reads
            // the name only inside its later database callback.
            allSong.getValueFromParent(valName);
        }
        else if (fragName == "Singer"){
            Singer singer = new Singer();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layout_container, singer,"allSinger");
            ft.commit();
        }
    }
}
