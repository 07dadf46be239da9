/*
 * Wires the walkthrough view to its model: the constructor creates a WalkThroughModel with this
 * presenter as its callback, so a request started by getLandingPageData comes back through
 * onSuccessResponse or onFailureResponse and is forwarded unchanged to the view. The view must be
 * given before any request, since both callbacks dereference it.
 */
package com.alvoro.walkthrough.presenter;

import android.content.Context;

import com.alvoro.model.UserResponse;
import com.alvoro.walkthrough.model.IWalkThroughModel;
import com.alvoro.walkthrough.model.WalkThroughModel;
import com.alvoro.walkthrough.view.IWalkThroughView;

import retrofit2.Response;

public class WalkThorughPresenter implements IWalkThroughPresenter,IWalkThroughResponsePresenter
{
    public IWalkThroughView walkThroughView;
    public IWalkThroughModel iWalkThroughModel;

    public WalkThorughPresenter(IWalkThroughView walkThroughView)
    {
        this.walkThroughView=walkThroughView;
        iWalkThroughModel=new WalkThroughModel(this);
    }

    @Override
    public void getLandingPageData(Context context)
    {
        iWalkThroughModel.getLandingPageBannerApi(context);
    }

    @Override
    public void onSuccessResponse(boolean isSuccess, Response<UserResponse> response)
    {
        walkThroughView.onSuccess(isSuccess,response);
    }

    @Override
    public void onFailureResponse(String mMessage)
    {
        walkThroughView.onFailure(mMessage);
    }
}
