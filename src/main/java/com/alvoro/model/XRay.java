/*
 * Carries one entry's name, description, external URL and banner image, each filled by Gson from
 * the JSON key named in its annotation and returned unchanged by its getter.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XRay {

    @SerializedName("name")
    @Expose
    public String artistName;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("external_url")
    @Expose
    public String  urlLink;
    @SerializedName("banner_image")
    @Expose
    public String artistImage;

    public String getArtistImage() {
        return artistImage;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
