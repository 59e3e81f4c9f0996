/*
 * Shared helpers for favourites, the daily video-click gate and layout margins, each used through
 * a fresh Common instance. Favourites are kept in the DataSong preferences under myFavo as
 * comma-joined JSON objects with no enclosing brackets, newest first. isNewFavorite wraps that text
 * in brackets to parse it and checks whether the URL is already saved. The click gate keeps a
 * counter in VideoClickPerDay that videoClickPerDay raises and clearAdsCount resets when
 * checkDateNumber sees a day different from the one stored in TimeData. checkDateNumber also fills
 * the sharedPreferences and currentDate fields that saveDate reads.
 */
package com.raldadex.phosophea.songforsing;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class Common {
    SharedPreferences sharedPreferences;
    /**
     * Filled by checkDateNumber; saveDate depends on that call having run first, which it does in
     * its own condition.
     */
    Integer oldDate, currentDate;
    ArrayList<Song> arrayListSongFavo = new ArrayList<>();

    public void addFavorite(View view, Context context, ArrayList<Song> arrayListSong) {
        // The view's tag carries the row position as text; a non-numeric tag makes Integer.valueOf
        // throw NumberFormatException.
        int pos = Integer.valueOf(view.getTag().toString());
        SharedPreferences sharedPreferencesfav = context.getSharedPreferences("DataSong", context.MODE_PRIVATE);
        String oldDataFav = sharedPreferencesfav.getString("myFavo", "");
        Song fav = new Song();
        Gson gson = new Gson();
        // isNewFavorite returns true when the URL is not stored yet, so this block runs only for new
        // favourites; the duplicate toast is shown inside that method.
        if (isNewFavorite(view, oldDataFav, arrayListSong.get(pos).songUrl, arrayListSong)) {
            fav.songTitle = arrayListSong.get(pos).songTitle;
            fav.songUrl = arrayListSong.get(pos).songUrl;
            String json = gson.toJson(fav);
            // Example: with stored text {A} and new object {B}, the stored text becomes {B},{A},
            // so the newest entry is first and the text still has no brackets.
            String addNewDataToStore;
            if (oldDataFav.isEmpty()) { addNewDataToStore = json;}
            else {addNewDataToStore = json + "," + oldDataFav;}
            SharedPreferences.Editor editor = sharedPreferencesfav.edit();
            editor.putString("myFavo", addNewDataToStore);
            // commit writes synchronously, so the new favourite is stored before the toast and
            // before any later read.
            editor.commit();
            Toast.makeText(view.getContext(), " ត្រូវបានបញ្ចូលហើយ", Toast.LENGTH_SHORT).show();
        }
    }
    public boolean isNewFavorite(View view, String oldFav, String newFavo, ArrayList<Song> arrayListSong) {
        ArrayList<Song> arrayListFav = new ArrayList<>();
        Gson gson = new Gson();
        // Wrapping the bare comma list in brackets makes it a JSON array; an empty store gives []
        // and both loops run zero times.
        String oldData = "[" + oldFav + "]";
        // true means the URL is not saved yet, which is the answer addFavorite acts on.
        Boolean isNew = true;
        JsonParser jSonParser = new JsonParser();
        Song fav;
        // Stored text that is not a list of JSON objects makes the parse or the cast throw.
        JsonArray jsonFav = (JsonArray) jSonParser.parse(oldData);
        for (int i = 0; i < jsonFav.size(); i++) {
            Song storedFav = gson.fromJson(jsonFav.get(i), Song.class);
            fav = new Song();
            fav.songTitle = storedFav.songTitle;
            fav.songUrl = storedFav.songUrl;
            arrayListFav.add(fav);
        }
        for (int i = 0; i < arrayListFav.size(); i++) {
            // The match uses songUrl alone, so the same title under a different URL counts as a
            // new favourite.
            if (newFavo.equals(arrayListFav.get(i).songUrl)) {
                // view may be null, which lets callers run the check without showing a toast.
                if (view != null) {
                    Toast.makeText(view.getContext(), " បានបញ្ចូលរួចហើយ", Toast.LENGTH_SHORT).show();
                }
                isNew = false;
                break;
            }
        }
        return isNew;
    }
    public void clearAdsCount(Context context){
        // This does not store the new date, so every call on a new day resets the counter until
        // saveDate records the day.
        if(checkDateNumber(context)){
            SharedPreferences sharedPreVideoCLick = context.getSharedPreferences("VideoClickPerDay", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreVideoCLick.edit();
            editor.putInt("userClicked",0);
            editor.commit();
        }
    }
    public void saveDate(Context context) {
        if(checkDateNumber(context)){
            // sharedPreferences and currentDate were set by the checkDateNumber call just above.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("checkDate", currentDate);
            editor.commit();
        }
    }
    public boolean checkDateNumber(Context context) {
        boolean isNewDay = false;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Only the day of the month is compared, so the 5th of one month and the 5th of the next
        // count as the same day.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        sharedPreferences = context.getSharedPreferences("TimeData", Context.MODE_PRIVATE);
        // With nothing stored, the default currentDate - 1 always differs from currentDate, so a
        // first run counts as a new day.
        oldDate = sharedPreferences.getInt("checkDate", currentDate - 1);
        if(currentDate != oldDate) {
            isNewDay = true;
        }
        return isNewDay;
    }
    public void videoClickPerDay(Context context) {

        SharedPreferences sharedPreVideoCLick = context.getSharedPreferences("VideoClickPerDay", Context.MODE_PRIVATE);
        // Reads, increments and writes the counter; from the default 0 the first tap stores 1,
        // which unlocks playback in AllSong.
        Integer Countuser = sharedPreVideoCLick.getInt("userClicked", 0);
        SharedPreferences.Editor editor = sharedPreVideoCLick.edit();
        Countuser = Countuser + 1;
        editor.putInt("userClicked", Countuser);
        editor.commit();
    }
    public void setMarginResponsive(View view, double marginStart, double marginTop, double marginEnd, double marginBottom) {
        // The int casts truncate fractional pixels: 19.2 becomes 19.
        int ms = (int) marginStart;
        int mt = (int) marginTop;
        int me = (int) marginEnd;
        int mb = (int) marginBottom;
        // Views whose layout params carry no margins are left unchanged.
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(ms, mt, me, mb);
            view.requestLayout();
        }

    }
}
