/*
 * Holds a video count and a selected thumbnail from JSON, alongside a nested Pivot. Every field
 * has a getter and a setter, so callers can overwrite them after parsing.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalVideosCount {

    @SerializedName("pivot")
    @Expose
    public Pivot pivot;

    /**
     * The count is kept as a string, for example "12", and must be parsed before use as a number.
     */
    @SerializedName("count")
    @Expose
    public String videoCount;

    @SerializedName("selected_thumb")
    @Expose
    public String selectedImage;

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }
}
