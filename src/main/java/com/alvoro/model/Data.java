/*
 * A Gson model that has only getters apart from setCreatedAt, so createdAt is the one field
 * callers can overwrite after parsing. Because one class covers several kinds of item, the fields
 * worth reading depend on which list the item came from, and the rest keep their defaults.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a "data" list. The same class serves several lists, and each fills only its keys:
 * a video (favourites, search), a notification, a comment or reply, or the landing-page banner.
 * Missing int keys read as 0, everything else as null.
 */
public class Data {

    // Video keys
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("slug")
    @Expose
    public String slug;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("thumbnail_image")
    @Expose
    public String videoThumbnailImage;

    @SerializedName("poster_image")
    @Expose
    public String posterImage;

    @SerializedName("release_year")
    @Expose
    public String releaseYear;

    /**
     * is_premium and is_live are ints rather than booleans; notification and comment items leave
     * both at 0.
     */
    @SerializedName("is_premium")
    @Expose
    public int isPremium;

    @SerializedName("is_live")
    @Expose
    public int isLive;

    // Notification keys
    @SerializedName("notification_type")
    @Expose
    public String notificationType;

    /**
     * The key content maps here, which keeps it apart from comment, the key comment items use.
     */
    @SerializedName("content")
    @Expose
    public String notificationContent;

    /**
     * A notification's date; comment items carry their time in created_at instead, and both stay
     * unparsed strings.
     */
    @SerializedName("date")
    @Expose
    public String date;

    /**
     * Null while the notification is unread.
     */
    @SerializedName("read_at")
    @Expose
    public String readAt;

    /**
     * The nested video a notification refers to, parsed as VideosDetails.
     */
    @SerializedName("video")
    @Expose
    public VideosDetails videosDetails;

    // Comment keys; a notification's id comes as "_id" too.
    @SerializedName("_id")
    @Expose
    public String commentId;

    @SerializedName("comment")
    @Expose
    public String comment;

    @SerializedName("user_type")
    @Expose
    public String userType;

    /**
     * A nested object parsed as User; null for items without the customer key.
     */
    @SerializedName("customer")
    @Expose
    public User customer;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    /**
     * One ReplyComment object, not a list, so each item holds at most one nested reply.
     */
    @SerializedName("reply_comment")
    @Expose
    public ReplyComment replyComment;

    // Landing banner key
    @SerializedName("mobile_landing_page_url")
    @Expose
    public String mobileLandingPageUrl;

    /**
     * Returns the int id key; items whose id arrives as the string _id keep it in commentId and
     * leave this at 0.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoThumbnailImage() {
        return videoThumbnailImage;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getDate() {
        return date;
    }

    public String getReadAt() {
        return readAt;
    }

    public VideosDetails getVideosDetails() {
        return videosDetails;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getComment() {
        return comment;
    }

    public String getUserType() {
        return userType;
    }

    public User getCustomer() {
        return customer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The only setter, which lets callers replace the raw created_at string after parsing.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ReplyComment getReplyComment() {
        return replyComment;
    }

    /**
     * Null for every item except the landing banner, the only item that sends this key.
     */
    public String getMobileLandingPageUrl() {
        return mobileLandingPageUrl;
    }
}
