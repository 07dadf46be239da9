/*
 * Maps a video's title, id and view count from JSON, all as strings. Gson turns a numeric id or
 * count into its decimal text.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class VideoData {

    @SerializedName("title")
    public String title;

    @SerializedName("id")
    public String id;


    @SerializedName("global_video_view_count")

    public String videoViewCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }




    public String getVideoViewCount() {
        return videoViewCount;
    }


}
