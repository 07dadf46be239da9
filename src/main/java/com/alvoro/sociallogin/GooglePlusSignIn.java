/*
 * An activity that starts Google Sign-In as soon as it is created, asking for the email and an ID
 * token for the web client id in resources. On success it saves the account's profile to
 * preferences, returns result 1 and signs the client out. The GoogleApiClient is auto-managed, so
 * its connection follows this activity's lifecycle. It is used both to build the sign-in intent
 * and to sign out. Only request code 2000 is handled; a failed sign-in finishes without setting a
 * result, and connection failures are ignored.
 */
package com.alvoro.sociallogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.alvoro.R;
import com.alvoro.app.AppController;

/**
 * Google plus sign in
 */

public class GooglePlusSignIn extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Kept as a field so signOut can reuse the same client after the result arrives.
     */
    public GoogleApiClient mGoogleApiClient;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestIdToken is what makes getIdToken return a token later; without it the stored
        // token would be null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_web_client_id))
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // The request code 2000 must match the check in onActivityResult, or the result is
        // ignored.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, 2000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                handleSignInResult(result);
            } else {
                // No setResult here, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        }
    }

    /**
     * @param result user detail result response
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        String socialName = acct.getDisplayName();
        String socialEmail =acct.getEmail();
        String socialUserId =acct.getId();
        // Unlike the Facebook flow, the ID token is also saved, under "token".
        String socialToken = acct.getIdToken();
        // accounts without a profile photo have no photo url
        String socialProfilePicture = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";

        AppController.storeStringPreferences("name", socialName);
        AppController.storeStringPreferences("email", socialEmail);
        AppController.storeStringPreferences("phone", "");
        AppController.storeStringPreferences("password", "");
        AppController.storeStringPreferences("login_type", "google+");
        AppController.storeStringPreferences("social_user_id", socialUserId);
        AppController.storeStringPreferences("token", socialToken);
        AppController.storeStringPreferences("profile_picture", socialProfilePicture);
        AppController.storeBooleanPreferences("social_login", true);

        // 1 equals Activity.RESULT_FIRST_USER; the caller must check for that value.
        setResult(1);
        finish();
        // finish() only schedules destruction, so the auto-managed client is still usable for
        // signing out after the profile has been saved.
        signOut();
    }


    /**
     * The auto-managed client reports unresolved connection errors here; they are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        //do nothing
    }


    /**
     * signout from Google account
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
    }
}
