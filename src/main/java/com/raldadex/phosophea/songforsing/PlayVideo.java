/*
 * Reads both Intent extras once, in onCreate, putting the title in a TextView and the parsed Url
 * in a VideoView whose MediaController gives the on-screen controls; back swaps this screen for a
 * fresh main screen with a custom animation.
 */
package com.raldadex.phosophea.songforsing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one song: shows the songTitle extra and plays the songID extra, the song's Url. Its caller
 * finished MainActivity, so back opens MainActivity again.
 */
public class PlayVideo extends AppCompatActivity {
    VideoView videoView;
    TextView tv_song_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        tv_song_title = findViewById(R.id.tv_song_title);
        videoView = findViewById(R.id.video_view);
        tv_song_title.setText(getIntent().getStringExtra("songTitle"));
        // Without a MediaController the VideoView shows no pause or seek controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("songID")));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // The override must come right after startActivity and finish so these animations replace
        // the default ones for this switch.
        overridePendingTransition(R.anim.right_to_left, R.anim.slide_in);
    }
}
