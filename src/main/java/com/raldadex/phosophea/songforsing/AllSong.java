/*
 * Builds the song list for one singer from the realtime database and opens the chosen song. The
 * parent sets singerName through getValueFromParent, and onActivityCreated attaches a listener to
 * the Singer node. Each time the data changes, the listener rebuilds three lists that share the
 * same order (URLs, titles and Song objects) and hands the Song list to the adapter. A tap uses
 * its row position to pick the URL and title. If the stored daily click count is positive it opens
 * playback; otherwise it opens the reward dialog.
 */
package com.raldadex.phosophea.songforsing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class AllSong extends Fragment implements AdapterView.OnItemClickListener {
    ListView lv;
    String singerName = "";
    /**
     * songURL and songTitle hold the same entries in the same order as songArrayList, so one
     * row position indexes all three.
     */
    ArrayList<String> songURL = new ArrayList<>();
    ArrayList<String> songTitle = new ArrayList<>();
    ArrayList<Song> songArrayList;
    communicator comm;
    ValueEventListener songListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is found through the activity's view tree rather than through this fragment's
        // own view.
        lv = getActivity().findViewById(R.id.singer_song);
        lv.setOnItemClickListener(AllSong.this);
        songArrayList = new ArrayList<>();
        // addValueEventListener keeps listening, so onDataChange runs once with the current data
        // and again after every later change under Singer, until onDestroyView removes it.
        songListener = FirebaseDatabase.getInstance().getReference().child("Singer").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing all three lists first keeps them aligned and stops a repeated callback
                // from appending duplicates.
                songArrayList.clear();
                songURL.clear();
                songTitle.clear();
                // Letter groups are read by number, not by key: with 3 children under Song the
                // loop reads Letter1, Letter2 and Letter3, so the groups are taken to be numbered
                // 1 to n.
                Long letterNum = dataSnapshot.child(singerName).child("Song").getChildrenCount();
                for (int i=1;i<=letterNum;i++){
                    Long songNum = dataSnapshot.child(singerName).child("Song").child("Letter"+i).getChildrenCount();
                    for (int x=1;x<=songNum;x++){
                        // String.valueOf turns a missing value into the text null, which is what
                        // the title checks below look for.
                        String url =  String.valueOf(dataSnapshot.child(singerName).child("Song").child("Letter"+i).child("Id"+x).child("Url").getValue());
                        String title =  String.valueOf(dataSnapshot.child(singerName).child("Song").child("Letter"+i).child("Id"+x).child("Title").getValue());
                        // a missing id extends the loop so later ids are still read
                        if(title=="null"){ songNum = songNum+1;}
                        else if(title.equals("null")){}
                        else {
                            // All three lists are appended together so their indexes stay in step.
                            songURL.add(url);
                            songTitle.add(title);
                            Song songTemp = new Song();
                            songTemp.setSongTitle(title);
                            songTemp.setSongUrl(url);
                            songArrayList.add(songTemp);
                        }
                    }
                }
                // A new adapter is set on every change, so the list always shows the lists just
                // rebuilt.
                lv.setAdapter(new SingerSongAdapter(getActivity(),songArrayList));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseDatabase.getInstance().getReference().child("Singer").removeEventListener(songListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The counter is raised in DialogReqestSong when a loaded ad is tapped, and Common resets
        // it to 0 on a new day; a positive count unlocks playback.
        SharedPreferences userClickedToVideos = getContext().getSharedPreferences("VideoClickPerDay", Context.MODE_PRIVATE);
        Integer Countuser = userClickedToVideos.getInt("userClicked", 0);
        if (Countuser > 0) {
            Intent pageTwo = new Intent(getActivity(), PlayVideo.class);
            // Position i indexes songURL and songTitle directly, relying on their alignment with
            // the adapter's Song list.
            pageTwo.putExtra("songID", songURL.get(i));
            pageTwo.putExtra("songTitle", songTitle.get(i));
            startActivity(pageTwo);
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.slide_in);
            // Finishing the hosting activity after starting playback removes it from the back
            // stack.
            getActivity().finish();
        } else {
            // With openVideoAdsBy set to firstClick, closing the ad in DialogReqestSong does not
            // open the request form; that happens only for songReq.
            Intent goSingDialog = new Intent(getActivity(), DialogReqestSong.class);
            goSingDialog.putExtra("singFullDay",getResources().getString(R.string.sing_full_day));
            goSingDialog.putExtra("openVideoAdsBy","firstClick");
            startActivity(goSingDialog);
        }
    }
        /**
         * The name is not used until the next onDataChange, so it must be set before database data
         * arrives; FragmentA sets it right after committing the transaction.
         */
        public void getValueFromParent(String valName){
        singerName = valName;
        }
}
