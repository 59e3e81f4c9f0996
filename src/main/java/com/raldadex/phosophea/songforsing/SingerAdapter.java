/*
 * Feeds a grid one ImageView per singer, reusing a recycled cell when the grid offers one and
 * inflating item_singer otherwise. The list is kept by reference, exactly as passed.
 */
package com.raldadex.phosophea.songforsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The singer grid: one cell per singer, showing the image at that singer's Image URL.
 */
public class SingerAdapter extends BaseAdapter {
    Context context;
    ArrayList<allSinger> singers;

    SingerAdapter(Context context, ArrayList<allSinger> singers) {
        this.context = context;
        this.singers = singers;
    }

    @Override
    public int getCount() {
        return singers.size();
    }

    @Override
    public Object getItem(int position) {
        return singers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of item_singer to be an ImageView.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_singer, parent, false);
        }
        // Picasso loads asynchronously; binding a recycled view to a new Url drops its earlier
        // request, so a reused cell does not end up with an older image.
        Picasso.with(context).load(singers.get(position).singerImg).into(img);
        return img;
    }
}
