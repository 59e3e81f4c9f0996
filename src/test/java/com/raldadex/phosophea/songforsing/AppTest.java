/*
 * Sets up each Robolectric test here: before a test it points the database at the seed file and
 * drops the cached database, and its helpers launch MainActivity, follow started activities, seed
 * and read SharedPreferences, and read database nodes synchronously. Helpers that trigger work end
 * with idle(), because posted UI work and database callbacks run only when the main looper is
 * drained.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Each test starts from src/test/resources/database.json in a fresh database stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshDatabase() throws Exception {
        System.setProperty("stubs.database", "src/test/resources/database.json");
        // Clearing the static instance by reflection makes the next getInstance build a new
        // database from the file named above, so a write in one test does not carry into the next.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch() {
        // setup() drives the activity through create, start and resume; idling afterwards delivers
        // its first database reads.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the next activity of class {@code type} that {@code from} started, passing others by. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        // Each pass consumes one started intent, so skipped ones are gone for later calls; running
        // out fails with the wanted class name.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the singer at {@code position} in tab 1 and returns the song list it opens. */
    static ListView openSinger(MainActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gv_singer)).performItemClick(null, position, position);
        idle();
        return activity.findViewById(R.id.singer_song);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) titles.add(((Song) list.getItemAtPosition(i)).songTitle);
        return titles;
    }

    /** Sets the day's play counter as if it had been raised today. */
    static void setPlays(int plays) {
        prefs("VideoClickPerDay").edit().putInt("userClicked", plays).commit();
        // Storing today's day of month too keeps MainActivity from treating the counter as stale
        // and resetting it on launch.
        prefs("TimeData").edit().putInt("checkDate", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
    }

    static int plays() {
        return prefs("VideoClickPerDay").getInt("userClicked", 0);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Collection<?> children(String path) {
        // The node must be a map; a missing node reads as null and throws here.
        return ((Map<?, ?>) value(path)).values();
    }

    static Object value(String path) {
        // A one-element array lets the anonymous listener hand the value back, since it can
        // capture only effectively final locals; if no event arrives during idle the result stays
        // null.
        final Object[] result = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }
}
