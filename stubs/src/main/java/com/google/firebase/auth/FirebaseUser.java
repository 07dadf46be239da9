// Stand-in for Firebase Auth's FirebaseUser; the app only holds it.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
