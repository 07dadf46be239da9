/*
 * Carries a user's profile as read from JSON: numeric id, name, date of birth, email, country
 * code, phone and picture. The date of birth stays the raw string from the JSON, with no parsing.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @Expose
    @SerializedName("id")
    public Integer profileId;
    @Expose
    @SerializedName("name")
    public String profileName;
    @Expose
    @SerializedName("dob")
    public String dateOfBirth;
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * Country code and phone come from separate keys; joining them into a full number is left to
     * the caller.
     */
    @Expose
    @SerializedName("country_code")
    public String countryCode;
    @Expose
    @SerializedName("phone")
    public String phoneNumber;
    @SerializedName("profile_picture")
    @Expose
    public String profilePicture;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getProfileId() {
        return profileId;
    }


    public String getProfileName() {
        return profileName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * The only setter, so country code is the only value changed through a method.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
