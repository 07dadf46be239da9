/*
 * Gson model for a collection entry with id, order, slug and creation time; with public fields and
 * no setters, values come only from parsing or direct writes.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeCollection implements Serializable {

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("id")
    public int id;

    @SerializedName("order")
    public int order;

    @SerializedName("slug")
    public String slug;

    /**
     * title is read from the name key, so getTitle returns the collection's name.
     */
    @SerializedName("name")
    public String title;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }
}
