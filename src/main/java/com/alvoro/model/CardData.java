package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved payment card: the number as the server sends it (masked), expiry month and year, and
 * the holder's name.
 */
public class CardData {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("card_number")
    @Expose
    public String cardNumber;

    @SerializedName("month")
    @Expose
    public int month;

    @SerializedName("year")
    @Expose
    public int year;

    @SerializedName("name")
    @Expose
    public String name;

    public int getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getName() {
        return name;
    }
}
