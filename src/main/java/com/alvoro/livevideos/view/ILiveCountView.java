/*
 * Receives the response of a live count request.
 */
package com.alvoro.livevideos.view;

import com.alvoro.model.LiveCountResponse;

import retrofit2.Response;

public interface ILiveCountView {
    void getLiveCountResponse(Response<LiveCountResponse> response);
}
