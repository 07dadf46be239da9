package com.alvoro.livevideos.model;

/**
 * This is the @Interface for to get all Videos count of live streaming.
 */

public interface ILiveCountModel {

    /**
     * Returns nothing; any result has to come back through another path.
     */
    void getLiveCountApiCall(String videoURL);
}
