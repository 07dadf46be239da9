package com.alvoro.radio.model;

import android.graphics.Bitmap;

/**
 * <h>Track Class</h>
 *
 * <p>The radio track a playback notification shows: its title, artist and image.</p>
 */
public class Track {
    public String title;
    public String artist;
    public Bitmap image;

    public Track(String title, String artist, Bitmap image) {
        this.title = title;
        this.artist = artist;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public Bitmap getImage() {
        return image;
    }
}
