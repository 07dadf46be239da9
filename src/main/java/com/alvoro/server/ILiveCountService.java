/*
 * Declares a Retrofit call that fetches broadcast statistics for one stream, whose ID fills the
 * {stream_id} path segment.
 */
package com.alvoro.server;

import com.alvoro.model.LiveCountResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ILiveCountService {
   @GET("rest/v2/broadcasts/{stream_id}/broadcast-statistics")
   Call<LiveCountResponse> getLiveCount(@Path("stream_id") String streamId);
}
