/*
 * Holds one singer's image URL, read from that singer's "Image" database child.
 */
package com.raldadex.phosophea.songforsing;

class allSinger
{
    String singerImg;

    allSinger(String singerImg) {
        this.singerImg = singerImg;
    }
}
