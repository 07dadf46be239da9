/*
 * Holds one category-like record that Gson fills from JSON, with each field taking the value of
 * the key in its SerializedName annotation. The getters and setters only read or write those
 * public fields. Besides category data such as name, slug, image, parent and subcategories, the
 * same type carries payment, subscription plan, transaction and view-count keys, so one object can
 * stand for whichever of these a response supplies. Keys absent from the JSON leave int fields at
 * 0 and all other fields at null.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Expose marks matter only when the Gson instance excludes unmarked fields. With that setting,
 * categoryOrder, id, imageUrl, parentCategory, preferenceOrder, slug, title, globalViewCount and
 * allSubcategories are skipped in both directions. With a default Gson, every field here is read
 * and written.
 */
public class HomeCategory implements Serializable {

    /**
     * Amounts arrive as strings, so callers must parse amount and paidAmount before doing any
     * arithmetic. amount, appliedCoupon and paidAmount have no setters, so only parsing or direct
     * field writes change them.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

    @SerializedName("applied_coupon")
    @Expose
    public String appliedCoupon;

    /**
     * categoryOrder is a primitive, so a missing category_order reads as 0 and can't be told apart
     * from an explicit 0. preference_order is kept as a String and is null when absent.
     */
    @SerializedName("category_order")
    public int categoryOrder;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    @SerializedName("id")
    public int id;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("paid_amount")
    @Expose
    public String paidAmount;

    /**
     * parent_category and child_category share the HomeParentCategory shape: one object for the
     * parent and a list for the children.
     */
    @SerializedName("parent_category")
    public HomeParentCategory parentCategory;

    @SerializedName("preference_order")
    public String preferenceOrder;

    @SerializedName("slug")
    public String slug;

    @SerializedName("title")
    public String title;

    @SerializedName("video")
    @Expose
    public VideoDetails videoData;

    /**
     * globalViewCount, viewCount and isWebSeries have getters but no setters, and each reads 0
     * when its key is missing.
     */
    @SerializedName("global_view_count")
    public int globalViewCount;

    @SerializedName("view_count")
    @Expose
    public int viewCount;

    @SerializedName("child_category")
    public List<HomeParentCategory> allSubcategories;

    /**
     * The ids from subscriber_id onward are boxed Integers, so they stay null when the key is
     * absent and must be checked before unboxing. id above is a primitive that defaults to 0.
     */
    @SerializedName("subscriber_id")
    @Expose
    public Integer subscriberId;

    @SerializedName("customer_id")
    @Expose
    public Integer customerId;

    /**
     * Fields whose names already start with get hold nested JSON objects, so their accessors carry
     * a doubled prefix, as in getGetPaymentMethod.
     */
    @SerializedName("get_payment_method")
    @Expose
    public GetPaymentMethod getPaymentMethod;

    @SerializedName("payment_method_id")
    @Expose
    public Integer paymentMethodId;

    @SerializedName("transaction_id")
    @Expose
    public String transactionId;

    @SerializedName("subscription_plan_id")
    @Expose
    public Integer subscriptionPlanId;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phone")
    @Expose
    public String phone;

    @SerializedName("plan_name")
    @Expose
    public String planName;

    @SerializedName("transaction_message")
    @Expose
    public String transactionMessage;

    @SerializedName("response")
    @Expose
    public String response;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("updator_id")
    @Expose
    public Integer updatorId;

    @SerializedName("creator_id")
    @Expose
    public Integer creatorId;

    @SerializedName("get_subscription_plan")
    @Expose
    public GetSubscriptionPlan getSubscriptionPlan;

    @SerializedName("get_transaction_user")
    @Expose
    public GetTransactionUser getTransactionUser;

    /**
     * The key here is is_web_series with two underscores, not the is_webseries key that
     * HomePageData reads, so the two classes never pick up each other's value.
     */
    @SerializedName("is_web_series")
    @Expose
    public int isWebSeries;

    /**
     * updatedAt is filled from the end_date key, so getUpdatedAt and setUpdatedAt read and write
     * the end date rather than a modification time.
     */
    @SerializedName("end_date")
    @Expose
    public String updatedAt;


    /**
     * Returns the same list reference Gson built, or null when child_category is missing, so
     * callers must check for null before iterating. A caller's edits to the list show up in this
     * object.
     */
    public List<HomeParentCategory> getAllSubcategories() {
        return allSubcategories;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppliedCoupon() {
        return appliedCoupon;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public GetPaymentMethod getGetPaymentMethod() {
        return getPaymentMethod;
    }

    public GetSubscriptionPlan getGetSubscriptionPlan() {
        return getSubscriptionPlan;
    }

    public GetTransactionUser getGetTransactionUser() {
        return getTransactionUser;
    }

    public int getGlobalViewCount() {
        return globalViewCount;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsWebSeries() {
        return isWebSeries;
    }

    public String getName() {
        return name;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public HomeParentCategory getParentCategory() {
        return parentCategory;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPreferenceOrder() {
        return preferenceOrder;
    }

    public String getResponse() {
        return response;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSubscriberId() {
        return subscriberId;
    }

    public Integer getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public String getTitle() {
        return title;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUpdatorId() {
        return updatorId;
    }

    public VideoDetails getVideoData() {
        return videoData;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setAllSubcategories(List<HomeParentCategory> allSubcategories) {
        this.allSubcategories = allSubcategories;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGetPaymentMethod(GetPaymentMethod getPaymentMethod) {
        this.getPaymentMethod = getPaymentMethod;
    }

    public void setGetSubscriptionPlan(GetSubscriptionPlan getSubscriptionPlan) {
        this.getSubscriptionPlan = getSubscriptionPlan;
    }

    public void setGetTransactionUser(GetTransactionUser getTransactionUser) {
        this.getTransactionUser = getTransactionUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategory(HomeParentCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPreferenceOrder(String preferenceOrder) {
        this.preferenceOrder = preferenceOrder;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberId(Integer subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatorId(Integer updatorId) {
        this.updatorId = updatorId;
    }
}
