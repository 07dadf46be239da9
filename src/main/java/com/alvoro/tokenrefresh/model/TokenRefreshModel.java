/*
 * Posts a device token and device type to the token-refresh endpoint and hands the result to the
 * ITokenRefreshResponsePresenter given to the constructor. onTokenRefreshApi builds a form map and
 * enqueues the Retrofit call. Transport failures go to onTokenRefreshFailure and responses that
 * carry a body go to onTokenRefreshSuccess.
 */
package com.alvoro.tokenrefresh.model;

import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.tokenrefresh.presenter.ITokenRefreshResponsePresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRefreshModel implements ITokenRefreshModel {

    //define objects
    public ITokenRefreshResponsePresenter iLoginResponsePresenter;

    public TokenRefreshModel(ITokenRefreshResponsePresenter iLoginResponsePresenter) {
        this.iLoginResponsePresenter = iLoginResponsePresenter;
    }


    /**
     * api call
     */
    @Override
    public void onTokenRefreshApi(final String token,String type) {

        /**
         * data post through map
         */

        HashMap<String, String> map = new HashMap<>();
        // The interface's url and key arguments arrive here as token and type and are sent under
        // these two keys.
        map.put("device_token", token);
        map.put("device_type", type);

        //create the request through the rest client
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().onTokenRefresh(map);

        //call enqueue method for send a request to api
        call.enqueue(new Callback<UserResponse>() {

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                iLoginResponsePresenter.onTokenRefreshFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                // Retrofit leaves body() null for non-2xx responses, so those responses reach
                // neither presenter method.
                if (response.body() != null) {
                    try {

                        // Success is always reported as true, and a RuntimeException thrown by the
                        // presenter is logged, not rethrown.
                        iLoginResponsePresenter.onTokenRefreshSuccess(true, response);
                    } catch (RuntimeException e) {
                        Logger.logError(e);
                    }
                }
            }
        });

    }


}
