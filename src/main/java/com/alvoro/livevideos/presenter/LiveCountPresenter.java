/*
 * Connects the live-count fragment to LiveCountModel. onGetLiveCount forwards the user id to the
 * model's API call, and getCountResponse passes the Retrofit response to the view unchanged. The
 * model receives this presenter as its ILiveCountResponse at construction.
 */
package com.alvoro.livevideos.presenter;

import com.alvoro.livevideos.model.LiveCountModel;
import com.alvoro.livevideos.view.ILiveCountView;
import com.alvoro.livevideos.view.LiveDemoWebrtcFragment;
import com.alvoro.model.LiveCountResponse;

import retrofit2.Response;

public class LiveCountPresenter implements ILiveCountPresenter, ILiveCountResponse {

    public LiveCountModel iLiveCountModel;
    public ILiveCountView view;

    /**
     * Takes the concrete fragment but keeps it as ILiveCountView, the only type used afterwards.
     */
    public LiveCountPresenter(LiveDemoWebrtcFragment view) {
        this.view = view;
        iLiveCountModel = new LiveCountModel(this);
    }

    @Override
    public void getCountResponse(Response<LiveCountResponse> response) {
        view.getLiveCountResponse(response);
    }

    @Override
    public void onGetLiveCount(String userId) {
        iLiveCountModel.getLiveCountApiCall(userId);
    }
}
