/*
 * Callbacks for reacting to a track starting or pausing playback.
 */
package com.alvoro.radio.presenter;

public interface Playable {

    void onTrackPlay();

    void onTrackPause();
}
