/*
 * Contract for the network calls behind the purchased-video screen: fetching a page of purchase
 * records, and buying a video by id and price.
 */
package com.alvoro.purchasevideo.model;

import android.app.Activity;

public interface IPurchaseVideoModel {


    void getPurchaseVideoListFromApi(Activity activity, String filter,
                                     String  intialRequest, String orderByFieldName,
                                     String page, String rowsPerPage);


    void purchaseVideoApi(Activity activity,String id,String amount);

}
