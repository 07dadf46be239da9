// Stand-in for Play services' GoogleSignInApi. No sign-in service here: the sign-in intent has
// no screen behind it, and every result read back is "cancelled" with no account, unless a test's
// own call has set testAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** The account a sign-in returns; null (not signed in) unless a test sets it. */
    public static GoogleSignInAccount testAccount;

    @NonNull
    public Intent getSignInIntent(@NonNull GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    @NonNull
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        return testAccount != null ? new GoogleSignInResult(testAccount, 0)
                : new GoogleSignInResult(null, GoogleSignInResult.SIGN_IN_CANCELLED);
    }

    /** Nothing is ever signed in here, so there is nothing to clear. */
    public void signOut(@NonNull GoogleApiClient client) {
    }
}
