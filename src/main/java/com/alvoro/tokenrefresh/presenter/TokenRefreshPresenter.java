package com.alvoro.tokenrefresh.presenter;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.tokenrefresh.model.TokenRefreshModel;
import com.alvoro.tokenrefresh.view.ITokenRefreshView;

import java.io.IOException;

import retrofit2.Response;

/**
 * class to define the api call inside the presenter layer complete section
 */

public class TokenRefreshPresenter implements ITokenRefreshPresenter, ITokenRefreshResponsePresenter {
    //define objects
    public ITokenRefreshView iLoginView;
    /**
     * Created with this presenter as its callback target, so results come back to this class.
     */
    public TokenRefreshModel user;

    public TokenRefreshPresenter(ITokenRefreshView iLoginView) {
        this.iLoginView = iLoginView;
        this.user = new TokenRefreshModel(this);
    }

    /*
    api call in model
    */
    @Override
    public void onTokenRefresh(String url, String key) {
        user.onTokenRefreshApi(url, key);
    }

    /*
        api success method passing the api response success values to view..
    */
    @Override
    public void onTokenRefreshSuccess(boolean userResponse, Response<UserResponse> response) {
        try {
            // An IOException declared by the view is logged and swallowed, so it never reaches the
            // model.
            iLoginView.onSuccessPresenter(userResponse, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /*
       api failure method passing the api response failure values to view..
    */
    @Override
    public void onTokenRefreshFailure(String message) {
        try {
            // Handled like success: an IOException from the view is only logged.
            iLoginView.onFailurePresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

}
