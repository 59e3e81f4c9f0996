/*
 * Shows a list of songs read from the "DataSong" preferences and lets the user play one or clear
 * them all. MainActivity calls loadData with the stored "myFavo" string each time this tab is
 * selected, and loadData rebuilds singedSongArrayList and hands it to the adapter. A tap on a row
 * opens PlayVideo only when the stored "userClicked" count is above zero, and otherwise opens a
 * request dialog. The clear button empties both the shown list and the stored string.
 */
package com.raldadex.phosophea.songforsing;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class FragmentB extends Fragment {
    ListView lv;
    SingedAdapter singedAdapter;
    Button btnClear;
    /**
     * loadData replaces this list rather than clearing it, so the click listener always reads the
     * list the adapter was last given.
     */
    ArrayList<Song> singedSongArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_b, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the host activity, which by this callback holds this
        // fragment's inflated layout.
        lv = getActivity().findViewById(R.id.lv_singed);
        btnClear = getActivity().findViewById(R.id.btn_clear);
        // screenResponsive touches btnClear, so it has to run after the lookups.
        screenResponsive();

        singedAdapter = new SingedAdapter(getActivity(), singedSongArrayList);
        lv.setAdapter(singedAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences clickedCount = getContext().getSharedPreferences("VideoClickPerDay", Context.MODE_PRIVATE);
                // A missing key counts as 0, so until a count is stored every tap goes to the
                // dialog.
                Integer userClick = clickedCount.getInt("userClicked", 0);
                if (userClick > 0) {
                    Intent intent = new Intent(getActivity(), PlayVideo.class);
                    intent.putExtra("songID", singedSongArrayList.get(i).songUrl);
                    intent.putExtra("songTitle", singedSongArrayList.get(i).songTitle);
                    startActivity(intent);
                    // Finishing the host activity means leaving PlayVideo does not return to this
                    // list.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.slide_in);
                } else {
                    Intent i_dialog = new Intent(getActivity(), DialogReqestSong.class);
                    i_dialog.putExtra("singFullDay", getResources().getString(R.string.sing_full_day));
                    // "firstClick" tells the dialog why it was opened; MainActivity's song request
                    // sends "songReq" instead.
                    i_dialog.putExtra("openVideoAdsBy", "firstClick");
                    startActivity(i_dialog);
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singedSongArrayList.clear();
                singedAdapter.updateList(singedSongArrayList);
                SharedPreferences data = getContext().getSharedPreferences("DataSong", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = data.edit();
                // An empty string later becomes "[]" in loadData, which parses to an empty list.
                editor.putString("myFavo", "");
                // commit writes synchronously, so a tab switch right after reads the cleared
                // value.
                editor.commit();
                Toast.makeText(getContext(), getResources().getString(R.string.song_is_deleted), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * allData is zero or more JSON song objects joined by commas, without brackets;
     * {"songTitle":"A","songUrl":"x"},{"songTitle":"B","songUrl":"y"} becomes a two-element array
     * and two Song entries. It uses singedAdapter, so it can only be called after
     * onActivityCreated.
     */
    public void loadData(String allData) {
        singedSongArrayList = new ArrayList<>();
        String strs = "[" + allData + "]";
        Gson gson = new Gson();
        JsonParser jSonParser = new JsonParser();
        JsonArray jsonArray = (JsonArray) jSonParser.parse(strs);

        for (int i = 0; i < jsonArray.size(); i++) {
            Song single_song = gson.fromJson(jsonArray.get(i), Song.class);
            // Only songTitle and songUrl are copied into the new Song; any other parsed fields are
            // dropped.
            Song new_song = new Song();
            new_song.songTitle = single_song.songTitle;
            new_song.songUrl = single_song.songUrl;
            singedSongArrayList.add(new_song);
        }
        singedAdapter.updateList(singedSongArrayList);
    }

    @TargetApi(13)
    public void screenResponsive(){
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screen_h = point.y;

        // Text size is a fixed 50 pixels; only the top margin scales, at 1% of screen height, so a
        // 1920-pixel-tall screen gives 1920*1/100 = 19 px.
        btnClear.setTextSize(TypedValue.COMPLEX_UNIT_PX,50);
        Common setMargin = new Common();
        setMargin.setMarginResponsive(btnClear,0,(screen_h*1)/100,0,0);
    }
}
