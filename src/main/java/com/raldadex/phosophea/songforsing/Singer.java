package com.raldadex.phosophea.songforsing;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Shows singers from the database in a grid and tells the hosting activity which one was tapped.
 */
public class Singer extends Fragment implements AdapterView.OnItemClickListener {

    FragmentManager fm;
    GridView gridView;
    ArrayList<allSinger> singerArrayList;
    String[] singerName=new String[100];
    String singer;
    communicator comm;
    ValueEventListener singerListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_singer,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a recreation, reopen the song list for the singer who was picked before, passing
        // the saved name through the activity and keeping it for the next save.
        if (savedInstanceState!=null && savedInstanceState.getString("singerName")!=null)
        {
            singer=savedInstanceState.getString("singerName");
            comm=(communicator) getActivity();
            comm.getFragment("AllSong",singer);

        }
        fm=getFragmentManager();

        gridView=getActivity().findViewById(R.id.gv_singer);
        singerArrayList= new ArrayList<>();
        screenResponsive();
        gridView.setOnItemClickListener(this);

        // This listener runs once with the current data and again on every later change under
        // "Singer" until the view is destroyed, so the grid is rebuilt each time.
        singerListener = FirebaseDatabase.getInstance().getReference().child("Singer").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("AppLog", dataSnapshot.getChildrenCount()+"");
                // Each update delivers the full list, so rebuild it from scratch
                singerArrayList.clear();
                singerName=new String[(int) dataSnapshot.getChildrenCount()];
                int index=0;
                for (DataSnapshot singerSnapshot:dataSnapshot.getChildren())
                {
                    // Keys go in the same order as the adapter list, so a grid position maps
                    // directly to the singer name at that index.
                    singerName[index]=singerSnapshot.getKey();
                    String url= String.valueOf(singerSnapshot.child("Image").getValue());

                    allSinger singerImage=new allSinger(url);
                    singerArrayList.add(singerImage);
                    index++;
                }
                // A new adapter is set on each update, so the grid shows only the latest snapshot.
                gridView.setAdapter(new SingerAdapter(getActivity(),singerArrayList));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseDatabase.getInstance().getReference().child("Singer").removeEventListener(singerListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null if no singer was clicked, and onActivityCreated then opens no song list.
        outState.putString("singerName",singer);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
       // Keep the chosen name so onSaveInstanceState can store it for restoring.
       singer=singerName[position];
        comm=(communicator) getActivity();
        comm.getFragment("AllSong",singerName[position]);
    }

    // Sets the grid column width to 23% of the screen width
    @TargetApi(13)
    public void screenResponsive()
    {
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        Point size=new Point();
        display.getSize(size);
        // Integer math, for example a 1080-pixel-wide screen gives 1080*23/100 = 248.
        int column_w=size.x*23/100;
        gridView.setColumnWidth(column_w);

    }


}
