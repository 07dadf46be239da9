/*
 * Gson fills this from a statistics JSON object: favourite and notification counts, the nested
 * SubscribedPlan, and the remaining plan time. The getters only return fields.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statistics {

    @SerializedName("favourites_count")
    @Expose
    public int favouriteCount;

    @SerializedName("notification_count")
    @Expose
    public int notificationCount;

    @SerializedName("subscribed_plan")
    @Expose
    public SubscribedPlan subscribedPlan;

    /**
     * Kept as the raw string from JSON; nothing here parses it into a number or date.
     */
    @SerializedName("plan_duration_left")
    @Expose
    public String planDurationLeft;

    public String getPlanDurationLeft() {
        return planDurationLeft;
    }

    public SubscribedPlan getSubscribedPlan() {
        return subscribedPlan;
    }

    public int getFavouriteCount() {
        return favouriteCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }
}
