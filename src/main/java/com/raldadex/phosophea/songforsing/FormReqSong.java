/*
 * Sends a song request, made up of a singer name and a song title, from a full-screen form to the
 * SongReq node of the realtime database. Save checks both fields and tints any empty one red. When
 * both are filled, it greys out and disables the button and fields, then calls saveSong. saveSong
 * reads SongReq once and writes "title , singer" under a new unique key; isSaved makes one
 * submission write one entry. Back opens MainActivity instead
 * of returning to the previous screen.
 */
package com.raldadex.phosophea.songforsing;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FormReqSong extends AppCompatActivity {
    EditText et_singer, et_song_title;
    Button btn_save,btn_exit;
    TextView tv_comfirm,tv_msg;
    String singerName, songTitle;
    /**
     * Stays true after the first write, so this activity instance saves at most one request, which
     * matches the disabled inputs.
     */
    Boolean isSaved = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_form_req_song);
        et_singer = findViewById(R.id.et_singer);
        et_song_title = findViewById(R.id.et_song_title);
        btn_save = findViewById(R.id.btn_save);
        btn_exit = findViewById(R.id.btn_exit);
        tv_comfirm = findViewById(R.id.tv_comfrim);
        tv_msg = findViewById(R.id.tv_title);
        screenResponsive();
        btn_save.setEnabled(true);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singerName = String.valueOf(et_singer.getText());
                songTitle = String.valueOf(et_song_title.getText());
                // Each empty field gets a red tint and each filled one goes back to white, so a
                // field that has been filled loses its tint on the next tap.
                if(singerName.isEmpty() || songTitle.isEmpty()){
                    if(singerName.isEmpty()){
                        et_singer.setBackgroundColor(Color.rgb(255,179,179));
                    }
                    else{
                        et_singer.setBackgroundColor(Color.WHITE);
                    }
                    if(songTitle.isEmpty()){
                        et_song_title.setBackgroundColor(Color.rgb(255,179,179));
                    }
                    else{
                        et_song_title.setBackgroundColor(Color.WHITE);
                    }
                }
                else {
                    btn_save.setBackgroundColor(Color.rgb(179,179,179));
                    // The button is disabled before saveSong, so a second tap cannot start another
                    // save.
                    btn_save.setEnabled(false);
                    saveSong();
                    et_singer.setEnabled(false);
                    et_song_title.setEnabled(false);
                }
                }
        });
    }
    public void saveSong() {
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child("SongReq").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                  // only the first call writes
                  if(!isSaved) {
                      isSaved = true;
                      // push gives a key no other request has, even one saved at the same time.
                      // The stored value is a single string: title A and singer B give "A , B".
                      database.child("SongReq").push().setValue(songTitle + " , " + singerName);
                      // The fields are cleared but stay disabled, so the form cannot be sent again
                      // without reopening it.
                      et_song_title.setText("");
                      et_singer.setText("");
                      tv_comfirm.setText(getResources().getString(R.string.new_song_saved_thank));
                      et_song_title.setBackgroundColor(Color.WHITE);
                      et_singer.setBackgroundColor(Color.WHITE);
                  }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                btn_save.setEnabled(true);
                et_singer.setEnabled(true);
                et_song_title.setEnabled(true);
                tv_comfirm.setText(databaseError.getMessage());
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.slide_in);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void screenResponsive(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int screen_h = size.y;
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,60);
        tv_comfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX,60);
        btn_exit.setTextSize(TypedValue.COMPLEX_UNIT_PX,60);
        Common common = new Common();
        // Margins are percentages of screen height; on a 1920-pixel screen the save button gets a
        // start margin of 49 and a top margin of 56 pixels after truncation.
        common.setMarginResponsive(tv_msg,0,0,0,(1.95*screen_h/100));
        common.setMarginResponsive(tv_comfirm,0,(1.46*screen_h/100),0,0);
        common.setMarginResponsive(btn_save,(2.60*screen_h/100),(2.92*screen_h/100),0,0);
        common.setMarginResponsive(btn_exit,(3.90*screen_h/100),(2.92*screen_h/100),0,0);
    }
}
