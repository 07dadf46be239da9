/*
 * Describes one payment plan from JSON: identity, name, price, type, duration, text, device limit,
 * slug, and two integer flags for subscription and trial. Only isSubscribe can be changed through
 * a setter.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentData {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The price arrives as a string, so arithmetic needs an explicit parse first.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * This boxed Integer stays null when the key is missing, and unboxing it, as in a plain int
     * comparison, then throws NullPointerException.
     */
    @SerializedName("is_subscribe")
    @Expose
    public Integer isSubscribe;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("no_of_device")
    @Expose
    public String noOfDevice;
    /**
     * Filled from the JSON key trial and read through getIsTrailPlan.
     */
    @SerializedName("trial")
    @Expose
    public Integer isTrailPlan;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getIsTrailPlan() {
        return isTrailPlan;
    }

    public String getName() {
        return name;
    }

    public String getNoOfDevice() {
        return noOfDevice;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

}
