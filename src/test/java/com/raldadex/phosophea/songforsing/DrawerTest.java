/*
 * Drives the navigation drawer of MainActivity through its menu ids and checks the toolbar title,
 * the page fragments in nav_layout_container, the suggestion form that writes to UserComment, and
 * the intents started for rating and for requesting a song.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawerTest extends AppTest {
    static void select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navi_left)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void aSuggestionWithTheAccountEmailIsWrittenUnderANewKeyBesideTheOthers() {
        // An account of the Google type on the device is what the email field is prefilled from
        // below.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
        MainActivity activity = launch();
        select(activity, R.id.navi_suggest_to_us);
        assertEquals("Suggestion to us", title(activity));
        EditText comment = activity.findViewById(R.id.et_user_comment);
        assertEquals("me@example.com", ((EditText) activity.findViewById(R.id.et_user_email)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        idle();
        // Still the single seeded entry: saving with an empty comment writes nothing and tints the
        // comment field light red.
        assertEquals(1, children("UserComment").size());
        assertEquals(Color.rgb(255, 179, 179), ((ColorDrawable) comment.getBackground()).getColor());

        comment.setText("More please");
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(2, children("UserComment").size());
        // The stored text joins comment, email and the date as yyyy-MM-dd with " , " between them.
        assertTrue(children("UserComment").contains("More please , me@example.com , " + today));
        assertEquals(activity.getString(R.string.your_suggestion_saved), ((TextView) activity.findViewById(R.id.tv_comfrim)).getText().toString());
    }

    @Test
    public void pagesShowWithTheirTitlesHomeHidesThemAndRateOpensTheStore() {
        MainActivity activity = launch();
        View container = activity.findViewById(R.id.nav_layout_container);
        select(activity, R.id.navi_using);
        assertEquals("How to use", title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragmentHowToUse"));
        assertEquals(View.VISIBLE, container.getVisibility());
        select(activity, R.id.navi_about_app);
        assertEquals("About this app", title(activity));
        // The two page tags differ in case, so each lookup must match its tag exactly.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentAboutApp"));
        select(activity, R.id.navi_Home);
        assertEquals("", title(activity));
        // Home empties the title and hides the container with INVISIBLE, which keeps its layout
        // space.
        assertEquals(View.INVISIBLE, container.getVisibility());

        select(activity, R.id.navi_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(rate.getAction())) rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.raldadex.phosophea.songforsing", rate.getDataString());

        select(activity, R.id.navi_suggest_new_song);
        // The dialog learns from the openVideoAdsBy extra that it was opened for a song request.
        assertEquals("songReq", next(activity, DialogReqestSong.class).getIntent().getStringExtra("openVideoAdsBy"));
    }
}
