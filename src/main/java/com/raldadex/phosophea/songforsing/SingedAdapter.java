package com.raldadex.phosophea.songforsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The saved songs of the second tab, one title per row; updateList swaps in a new list.
 * SingerSongAdapter shows a singer's songs on the same list.
 */
public class SingedAdapter extends BaseAdapter {
    Context context;
    ArrayList<Song> songs;

    SingedAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void updateList(ArrayList<Song> newSongs) {
        songs = newSongs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(songs.get(position).songTitle);
        return convertView;
    }
}
