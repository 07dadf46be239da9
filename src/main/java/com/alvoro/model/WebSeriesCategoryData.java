/*
 * Maps one web-series item from JSON through Gson, with getters and setters for its ids, text,
 * images, starring and nested genre. The title getter adds a left-to-right mark, and every other
 * accessor passes its field through unchanged. Title, slug, description and both image fields lack
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation leaves them null while still
 * filling the rest.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebSeriesCategoryData {

    /**
     * An Integer id with a getter but no setter.
     */
    @Expose
    @SerializedName("id")
    public Integer id;

    /**
     * An int, so a missing parent_category_id reads as 0, as does genre_id below.
     */
    @Expose
    @SerializedName("parent_category_id")
    public int parentCategoryId;

    @Expose
    @SerializedName("genre_id")
    public int genreId;

    @SerializedName("title")
    public String titleVideoWebSeries;

    @SerializedName("slug")
    public String slugVideoWebSeries;

    @SerializedName("description")
    public String descriptionVideoWebSeries;

    @SerializedName("poster_image")
    public String posterImage;

    /**
     * Accessed through getThumbnailImageVideoHome and setThumbnailImageVideoHome, names that
     * differ from both the field and the thumbnail_image key.
     */
    @SerializedName("thumbnail_image")
    public String thumbnailImageVideoWebSeries;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    /**
     * Starring is returned here without a mark, unlike VideoDetails.getStarring.
     */
    @Expose
    @SerializedName("starring")
    public String starring;

    @Expose
    @SerializedName("genre")
    public GenreData genreData;

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return descriptionVideoWebSeries;
    }

    public void setDescription(String descriptionVideoWebSeries) {
        this.descriptionVideoWebSeries = descriptionVideoWebSeries;
    }

    public GenreData getGenreData() {
        return genreData;
    }

    public void setGenreData(GenreData genreData) {
        this.genreData = genreData;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public Integer getId() {
        return id;
    }

    public String getPosterImage() {

        return posterImage;
    }

    public void setPosterImage(String posterImage) {

        this.posterImage = posterImage;
    }

    public String getSlug() {
        return slugVideoWebSeries;
    }

    public void setSlug(String slugVideoWebSeries) {
        this.slugVideoWebSeries = slugVideoWebSeries;
    }

    public String getStarring() {
        return starring;
    }

    public void setStarring(String starring) {
        this.starring = starring;
    }

    public String getThumbnailImageVideoHome() {
        return thumbnailImageVideoWebSeries;
    }

    public void setThumbnailImageVideoHome(String thumbnailImageVideoWebSeries) {
        this.thumbnailImageVideoWebSeries = thumbnailImageVideoWebSeries;
    }

    // Prefixed with a left-to-right mark
    public String getTitle() {
        // A char plus a String concatenates as text, so the title gains the mark. A null title
        // gives an empty string.
        return titleVideoWebSeries == null ? "" : '\u200e' + titleVideoWebSeries;

    }

    /**
     * Stores the plain title, since the mark is added only on read. Passing getTitle's output back
     * in stores the mark too, so the next read starts with two marks.
     */
    public void setTitle(String titleVideoWebSeries) {
        this.titleVideoWebSeries = titleVideoWebSeries;
    }
}
