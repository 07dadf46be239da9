/*
 * An activity that, on creation, logs a hash of each of the app's signing certificates, and that
 * can turn a profile JSON object into stored preferences and a result code. onCreate fetches
 * package info with GET_SIGNATURES for the package named in resources. It digests each signature
 * with the algorithm named by another resource and logs the Base64 text. Any exception there is
 * logged and shown as a short message. getProfileDetails reads every field before writing any
 * preference, then returns FACEBOOK_SET_RESULT, or FACEBOOK_FAILURE_RESULT if the JSON lacks a
 * key. onActivityResult only delegates to the superclass.
 */
package com.alvoro.sociallogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login
 */
public class FacebookLogIn extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            // A package name that is not installed raises NameNotFoundException, which the catch
            // below handles.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name),
                    PackageManager.GET_SIGNATURES);

            // log the key hash of each signing certificate
            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps each logged hash limited to one certificate's
                // bytes.
                MessageDigest md = MessageDigest
                        .getInstance(getResources().getString(R.string.sha_key));
                md.update(signature.toByteArray());
                Logger.logInfo(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            // Also reached when the digest algorithm named in resources is unknown.
            Logger.logError(e);
            Logger.showShortMessage(this, e.getMessage());
        }
    }

    /**
     * @param obj json response of facebook profile data
     */
    private void getProfileDetails(JSONObject obj) {
        try {
            // getString throws JSONException on a missing key, and all reads come before any
            // store, so a bad object leaves the preferences untouched.
            String socialUserId = obj.getString(getResources().getString(R.string.json_object_id));
            String socialProfilePicture = "http://graph.facebook.com/" + socialUserId + "/picture?type=large";
            String socialEmail = obj.getString(getResources().getString(R.string.json_object_email));
            String socialName = obj.getString(getResources().getString(R.string.json_object_first_name)) + " " + obj.getString(getResources().getString(R.string.json_object_last_name));
            /**
             * store profile data in preferences
             */
            AppController.storeStringPreferences("name", socialName);
            // Phone and password are stored empty and login_type is "fb", so later code can tell
            // this profile came from a social login.
            AppController.storeStringPreferences("email", socialEmail);
            AppController.storeStringPreferences("phone", "");
            AppController.storeStringPreferences("password", "");
            AppController.storeStringPreferences("login_type", "fb");
            AppController.storeStringPreferences("social_user_id", socialUserId);
            AppController.storeStringPreferences("profile_picture", socialProfilePicture);
            AppController.storeBooleanPreferences("social_login", true);

            // The caller reads FACEBOOK_SET_RESULT as a completed login; the catch block sets
            // FACEBOOK_FAILURE_RESULT.
            setResult(Constants.FACEBOOK_SET_RESULT);
            // setResult must come before finish() for the code to reach the launching activity.
            finish();
        } catch (JSONException e) {
            // isNull is true for a missing key or a JSON null, so only an absent email gets its
            // own message; other missing keys just log and fail.
            if (obj.isNull(getResources()
                    .getString(R.string.json_object_email))) {
                Logger.showShortMessage(FacebookLogIn.this, getString(R.string.facebook_emailid_message));

            }
            Logger.logErrorThrowable(getResources().getString(R.string.error_passing_data), e);
            setResult(Constants.FACEBOOK_FAILURE_RESULT);
            finish();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
