/*
 * The host activity must implement this because Singer casts it and calls it to open a singer's
 * "AllSong" list.
 */
package com.raldadex.phosophea.songforsing;

public interface communicator {

    public void getFragment(String fgName,String singerName);
}
