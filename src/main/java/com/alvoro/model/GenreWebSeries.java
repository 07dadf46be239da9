package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A genre row of web series: the genre and one page of its series.
 */
public class GenreWebSeries {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("series_list")
    @Expose
    public WebSeriesCategoryDetail seriesList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WebSeriesCategoryDetail getSeriesList() {
        return seriesList;
    }
}
