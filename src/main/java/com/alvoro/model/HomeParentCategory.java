/*
 * Gson model for a category reference with order, id, image, preference order, slug and title,
 * accessed through getters and setters over public fields. HomeCategory uses this one shape for
 * both its parent and its list of subcategories.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class HomeParentCategory {

    @SerializedName("category_order")
    public int categoryOrderParent;

    @SerializedName("id")
    public int idParent;

    @SerializedName("image_url")
    public String imageUrlParent;

    /**
     * preferenceOrderParent is a String while categoryOrderParent is an int, so only the category
     * order falls back to 0 when its key is missing.
     */
    @SerializedName("preference_order")
    public String preferenceOrderParent;

    @SerializedName("slug")
    public String slugParent;

    @SerializedName("title")
    public String titleParent;

    public int getCategoryOrder() {
        return categoryOrderParent;
    }

    /**
     * Boxes the primitive idParent, so the result is never null; a missing id key yields 0.
     */
    public Integer getId() {
        return idParent;
    }

    public String getImageUrl() {
        return imageUrlParent;
    }

    public String getPreferenceOrder() {
        return preferenceOrderParent;
    }

    public String getSlug() {
        return slugParent;
    }

    public String getTitle() {
        return titleParent;
    }

    public void setCategoryOrder(int categoryOrderParent) {
        this.categoryOrderParent = categoryOrderParent;
    }

    public void setId(int idParent) {
        this.idParent = idParent;
    }

    public void setImageUrl(String imageUrlParent) {
        this.imageUrlParent = imageUrlParent;
    }

    public void setPreferenceOrder(String preferenceOrderParent) {
        this.preferenceOrderParent = preferenceOrderParent;
    }

    public void setSlug(String slugParent) {
        this.slugParent = slugParent;
    }

    public void setTitle(String titleParent) {
        this.titleParent = titleParent;
    }
}
