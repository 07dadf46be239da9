/*
 * Fetches the landing-page banner through the app's REST client and hands the result to the
 * response presenter given at construction. The call is enqueued only when the network check
 * passes; otherwise a short message is shown and the presenter hears nothing. Of Retrofit's three
 * outcomes, a body and a transport failure reach the presenter, while a missing body does not.
 */
package com.alvoro.walkthrough.model;

import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.walkthrough.presenter.IWalkThroughResponsePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalkThroughModel implements IWalkThroughModel
{

    public IWalkThroughResponsePresenter iWalkThroughResponsePresenter;

    //interface constructor
    public WalkThroughModel(IWalkThroughResponsePresenter iWalkThroughResponsePresenter)
    {
        this.iWalkThroughResponsePresenter = iWalkThroughResponsePresenter;
    }

    // API for landing page data
    @Override
    public void getLandingPageBannerApi(Context context)
    {
        // The call object is built before the network check, but nothing is sent until enqueue
        // runs.
        Call<UserResponse> getResponse = AppController.getRestClient().getVplayServices().getLandingPageBanner();
        if (Utils.checkNetworkAndShowDialog(context))
        {
            getResponse.enqueue(new Callback<UserResponse>()
            {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable throwable)
                {
                    iWalkThroughResponsePresenter.onFailureResponse(throwable.getMessage());
                }
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response)
                {
                    // A null body, as Retrofit gives for an error status, goes to
                    // Utils.onSuccessError instead of the presenter.
                    if (response.body() != null)
                    {
                        // A RuntimeException thrown further down the presenter and view chain is
                        // logged here rather than escaping the callback.
                        try
                        {
                            iWalkThroughResponsePresenter.onSuccessResponse(true,response);
                        }
                        catch (RuntimeException e) {
                            //logging the exception
                            Logger.logError(e);
                        }
                    }
                    else
                    {
                        Utils.onSuccessError(context,response);
                    }
                }
            });
        } else {
            Logger.showShortMessage(context, context.getString(R.string.check_internet));
        }

    }
}
