// Stand-in for Play services' GoogleSignInResult: a status code (0 = success) and the account.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInResult {
    /** Play services' code for a sign-in the user cancelled (or that could not be shown). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private final GoogleSignInAccount account;
    private final int statusCode;

    public GoogleSignInResult(@Nullable GoogleSignInAccount account, int statusCode) {
        this.account = account;
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0 && account != null;
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
