package com.raldadex.phosophea.songforsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One singer's songs: each row shows the title and an add button, tagged with the row position,
 * that saves the song through Common.addFavorite. The button is activated for a saved song.
 */
public class SingerSongAdapter extends SingedAdapter {

    SingerSongAdapter(Context context, ArrayList<Song> songs) {
        super(context, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_song_title)).setText(songs.get(position).songTitle);
        Button btnAdd = convertView.findViewById(R.id.btn_add);
        btnAdd.setTag(position);
        String saved = context.getSharedPreferences("DataSong", Context.MODE_PRIVATE).getString("myFavo", "");
        // A null view shows no toast.
        btnAdd.setActivated(!new Common().isNewFavorite(null, saved, songs.get(position).songUrl, songs));
        btnAdd.setText(btnAdd.isActivated() ? R.string.added : R.string.add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Common().addFavorite(view, context, songs);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
