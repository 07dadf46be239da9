/*
 * Callback that receives the raw Retrofit response of the live-count request.
 */
package com.alvoro.livevideos.presenter;

import com.alvoro.model.LiveCountResponse;

import retrofit2.Response;

public interface ILiveCountResponse {

    void getCountResponse(Response<LiveCountResponse> response);
}
