/*
 * Contract the view calls to start the purchased-video requests: loading a page of records with
 * filter, sort and paging values, and buying one video.
 */
package com.alvoro.purchasevideo.presenter;

import android.app.Activity;

public interface IPurchaseVideoPresenter {

    void getPurchasedVideoList(Activity activity,
                               String filter,
                               String intialRequest,
                                             String orderByFieldName,
                                             String page, String rowsPerPage) ;

    void purchaseVideo(Activity activity,String id,String amount);
}
