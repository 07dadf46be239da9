/*
 * Presenter entry point that requests the live count for a user id.
 */
package com.alvoro.livevideos.presenter;

public interface ILiveCountPresenter {

    void onGetLiveCount(String userId);
}
