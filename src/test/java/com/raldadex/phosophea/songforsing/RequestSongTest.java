/*
 * Checks the song request form reached from the req_song button: the reward dialog opened that way
 * finishes on its ad button and starts FormReqSong, which writes "title , singer" under SongReq
 * only when both fields are filled.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class RequestSongTest extends AppTest {
    static FormReqSong openForm() {
        MainActivity activity = launch();
        activity.findViewById(R.id.req_song).performClick();
        DialogReqestSong dialog = next(activity, DialogReqestSong.class);
        dialog.findViewById(R.id.play_ads_video).performClick();
        assertTrue(dialog.isFinishing());
        return next(dialog, FormReqSong.class);
    }

    static void send(FormReqSong form, String singer, String title) {
        ((EditText) form.findViewById(R.id.et_singer)).setText(singer);
        ((EditText) form.findViewById(R.id.et_song_title)).setText(title);
        form.findViewById(R.id.btn_save).performClick();
        // Idling lets the database write land before the test reads SongReq.
        idle();
    }

    @Test
    public void aRequestIsWrittenUnderANewKeyBesideTheOthersAndBackOpensMain() {
        FormReqSong form = openForm();
        send(form, "New singer", "New song");
        // The seed holds two requests, so three means exactly one was added.
        assertEquals(3, children("SongReq").size());
        assertTrue(children("SongReq").contains("New song , New singer"));
        assertEquals(form.getString(R.string.new_song_saved_thank), ((TextView) form.findViewById(R.id.tv_comfrim)).getText().toString());
        EditText singer = form.findViewById(R.id.et_singer);
        // A successful save empties the singer field and disables it.
        assertEquals("", singer.getText().toString());
        assertFalse(singer.isEnabled());
        form.onBackPressed();
        // next() asserts that back from the form started a new MainActivity.
        next(form, MainActivity.class);
    }

    @Test
    public void anEmptySingerWritesNothingAndTurnsRed() {
        FormReqSong form = openForm();
        send(form, "", "New song");
        // The count stays at the seeded two; only the empty field turns light red while the filled
        // title field stays white.
        assertEquals(2, children("SongReq").size());
        assertEquals(Color.rgb(255, 179, 179), ((ColorDrawable) form.findViewById(R.id.et_singer).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) form.findViewById(R.id.et_song_title).getBackground()).getColor());
    }
}
