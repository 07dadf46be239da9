/*
 * Requests a live count for a given value from the live-count REST client, and hands the raw
 * Retrofit response to the presenter.
 */
package com.alvoro.livevideos.model;

import com.alvoro.app.AppController;
import com.alvoro.livevideos.presenter.ILiveCountResponse;
import com.alvoro.model.LiveCountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveCountModel implements ILiveCountModel {

    public ILiveCountResponse presenter;

    public LiveCountModel(ILiveCountResponse iLiveLiveResponse) {
        presenter = iLiveLiveResponse;
    }

    @Override
    public void getLiveCountApiCall(String liveCount) {
        Call<LiveCountResponse> liveCountResponseCall = AppController.getRestClientLiveCount()
                .iLiveCountService().getLiveCount(liveCount);
        // onFailure is empty, so on a network error the presenter gets no callback. onResponse
        // forwards every HTTP response, including error statuses whose body() is null, and leaves
        // that check to the presenter.
        liveCountResponseCall.enqueue(new Callback<LiveCountResponse>() {
            @Override
            public void onFailure(Call<LiveCountResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<LiveCountResponse> call, Response<LiveCountResponse> response) {
                presenter.getCountResponse(response);
            }
        });
    }
}
