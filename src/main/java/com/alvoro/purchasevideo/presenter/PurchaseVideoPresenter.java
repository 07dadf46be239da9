/*
 * Sits between the purchased-video view and PurchaseVideoModel. Requests from the view are
 * forwarded to the model, and the model's callbacks come back here and are passed to the view
 * unchanged. It creates its own model in the constructor and passes itself as the model's callback
 * target.
 */
package com.alvoro.purchasevideo.presenter;

import android.app.Activity;

import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.purchasevideo.model.PurchaseVideoModel;
import com.alvoro.purchasevideo.view.IPurchaseVideoView;

import retrofit2.Response;

public class PurchaseVideoPresenter  implements IPurchaseVideoPresenter,IPurchaseVideoResponsePresenter{
    public IPurchaseVideoView purchaseVideoView;

    public PurchaseVideoModel purchaseVideoModel;


    public PurchaseVideoPresenter(IPurchaseVideoView purchaseVideoView) {
        this.purchaseVideoView = purchaseVideoView;
        // The model only stores this reference; it is first used when a Retrofit callback fires
        // after a request.
        purchaseVideoModel = new PurchaseVideoModel(this);
    }


    @Override
    public void getPurchasedVideoList(Activity activity,String filter,
                                      String intialRequest,
                                      String orderByFieldName, String page, String rowsPerPage) {
        purchaseVideoModel.getPurchaseVideoListFromApi(activity,filter,intialRequest,orderByFieldName, page, rowsPerPage);
    }


    @Override
    public void onPurchaseVideoListSuccess(boolean isUpdate, Response<TransactionResponse> response) {
        // The isUpdate flag reaches the view exactly as the model passed it.
        purchaseVideoView.onPurchaseVideoListPresenterSuccess(isUpdate,response);
    }

    @Override
    public void onApiFailure(String error) {
        purchaseVideoView.onApiFailure(error);
    }

    @Override
    public void onInternetFailure(String message) {
        purchaseVideoView.onInternetFailure(message);
    }

    @Override
    public void onSuccessPurchaseVideoPresenter(Response<UserResponse> response) {
        // A purchase result reaches the view as purchaseVideoSuccess.
        purchaseVideoView.purchaseVideoSuccess(response);
    }


    @Override
    public void purchaseVideo(Activity activity,String id,String amount) {
        purchaseVideoModel.purchaseVideoApi(activity,id,amount);
    }

}
