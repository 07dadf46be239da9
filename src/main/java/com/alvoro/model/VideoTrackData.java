/*
 * Pairs a track id with a resolution and orders tracks by resolution alone through compareTo, so
 * sorting a list of them puts them in ascending resolution order.
 */
package com.alvoro.model;

import androidx.annotation.Nullable;

public class VideoTrackData implements Comparable<VideoTrackData> {

    public int id;
    public Integer resolution;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getResolution() {
        return resolution;
    }

    public void setResolution(Integer resolution) {
        this.resolution = resolution;
    }


    /**
     * Uses Integer.compareTo on both resolutions, so a null resolution on either side throws
     * NullPointerException. For example, 720 against 1080 gives a negative value and 1080 against
     * 720 a positive one.
     */
    @Override
    public int compareTo(VideoTrackData secondData) {
        Integer secondResolution = secondData.getResolution();
        Integer firstResolution = getResolution();
        return firstResolution.compareTo(secondResolution);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
