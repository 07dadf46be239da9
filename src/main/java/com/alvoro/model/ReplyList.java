/*
 * Maps one comment from JSON: its string id, author type and numeric customer id, text, creation
 * time, active flag, and a nested ReplyComment page holding its replies. All values are read
 * through getters, and none has a setter.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class ReplyList {

    @SerializedName("user_type")
    public String userType;
    @SerializedName("_id")
    public String id;
    @SerializedName("customer_id")
    public int customerId;
    @SerializedName("comment")
    public String comment;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("is_active")
    public int isActive;
    /**
     * Stays null when reply_comment is absent, so check it before paging.
     */
    @SerializedName("reply_comment")
    public ReplyComment replyComment;

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public int getIsActive() {
        return isActive;
    }

    public ReplyComment getReplyComment() {
        return replyComment;
    }

    public String getUserType() {
        return userType;
    }

}
