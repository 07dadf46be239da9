// Stand-in for Google Cast's SessionManagerListener; the callbacks default to doing nothing.
package com.google.android.gms.cast.framework;

/**
 * The callbacks have empty defaults here, but Cast's interface makes all nine abstract.
 */
public interface SessionManagerListener<T> {
    default void onSessionStarting(T session) {
    }

    default void onSessionStarted(T session, String sessionId) {
    }

    default void onSessionStartFailed(T session, int error) {
    }

    default void onSessionEnding(T session) {
    }

    default void onSessionEnded(T session, int error) {
    }

    default void onSessionResuming(T session, String sessionId) {
    }

    default void onSessionResumed(T session, boolean wasSuspended) {
    }

    default void onSessionResumeFailed(T session, int error) {
    }

    default void onSessionSuspended(T session, int reason) {
    }
}
