/*
 * Holds a user's notification and playback switches as read from JSON, each under the key named in
 * its @SerializedName. All four values are kept as strings, so callers compare text rather than
 * booleans or numbers.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSetting {

    @SerializedName("auto_play")
    @Expose
    public String autoPlay;
    @SerializedName("is_subscribed")
    @Expose
    public String isSubscribed;
    @SerializedName("new_video")
    @Expose
    public String newVideo;
    @SerializedName("reply_comment")
    @Expose
    public String replyComment;

    /**
     * Only autoPlay has no setter; code that changes it writes the public field directly.
     */
    public String getAutoPlay() {
        return autoPlay;
    }


    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getNewVideo() {
        return newVideo;
    }

    public void setNewVideo(String newVideo) {
        this.newVideo = newVideo;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

}
