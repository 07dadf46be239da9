/*
 * Holds one payment transaction read from JSON. It carries the ids of the customer, subscriber,
 * plan, card and payment method, plus the contact details, amount, status, plan name and
 * timestamps. It has getters only, so its fields change only through direct assignment to the
 * public fields.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class TransactionData {
    /**
     * The int ids keep their default 0 when the JSON key is missing, so 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("customer_id")
    public int customerId;

    @SerializedName("subscriber_id")
    public int subscriberId;

    @SerializedName("subscription_plan_id")
    public int subscriptionPlanId;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("transaction_id")
    public String transactionId;

    /**
     * Amount and status are kept as the raw strings received.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("status")
    public String status;

    @SerializedName("card_id")
    public int cardId;

    @SerializedName("payment_method_id")
    public int paymentMethodId;

    @SerializedName("plan_name")
    public String planName;

    /**
     * The created and updated times stay unparsed strings; nothing here converts them to dates.
     */
    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    public int getId() {
        return id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public int getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public int getCardId() {
        return cardId;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
