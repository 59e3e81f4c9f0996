package com.raldadex.phosophea.songforsing;

/**
 * One song of a singer: its title and the Url it plays from. Saved songs are stored with Gson
 * under these field names.
 */
public class Song {
    String songTitle;
    String songUrl;

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
