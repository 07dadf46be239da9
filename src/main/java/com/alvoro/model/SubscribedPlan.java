/*
 * Holds one subscription plan read from JSON, with a nested Pivot object. Each getter returns its
 * field under a name without the "Data" suffix, for example getAmount returns amountData.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscribedPlan {

    /**
     * The amount is kept as a string, so callers must parse it before doing arithmetic.
     */
    @SerializedName("amount")
    @Expose
    public String amountData;

    @SerializedName("description")
    @Expose
    public String descriptionData;

    @SerializedName("duration")
    @Expose
    public String durationData;

    /**
     * Boxed Integer, so a missing "id" leaves it null. Unboxing the result of getId into an int
     * would then throw NullPointerException.
     */
    @SerializedName("id")
    @Expose
    public Integer idData;

    @SerializedName("name")
    @Expose
    public String nameData;

    @SerializedName("slug")
    @Expose
    public String slugData;

    @SerializedName("type")
    @Expose
    public String typeData;

    @SerializedName("pivot")
    @Expose
    public Pivot pivot;

    public Pivot getPivot() {
        return pivot;
    }

    public String getAmount() {
        return amountData;
    }

    public String getDescription() {
        return descriptionData;
    }

    public String getDuration() {
        return durationData;
    }

    public Integer getId() {
        return idData;
    }

    public String getName() {
        return nameData;
    }

    public String getSlug() {
        return slugData;
    }

    public String getType() {
        return typeData;
    }
}
