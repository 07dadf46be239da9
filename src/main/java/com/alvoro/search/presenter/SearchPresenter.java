/*
 * Sits between the search screen and SearchModel: screen requests pass straight to the model, and
 * model replies pass straight to the screen. The IOException the view interface allows is caught
 * and logged here, so model callbacks never handle it.
 */
package com.alvoro.search.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.search.model.SearchModel;
import com.alvoro.search.view.ISearchView;

import java.io.IOException;

import retrofit2.Response;

public class SearchPresenter implements ISearchPresenter,ISearchResponsePresenter{

    public ISearchView searchView;
    /**
     * Built in the field initializer with this, before the constructor stores searchView; the
     * model only keeps the reference, and replies arrive later through enqueued calls.
     */
    public SearchModel searchModel = new SearchModel(this);


    public SearchPresenter(ISearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response, String searchText) {
        try {
            // searchText is passed unchanged so the screen can match the reply to its current
            // search.
            searchView.onPresenterSuccess(aBoolean, response,searchText);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowApiSuccess(String message) {
        try {
            searchView.onFollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowApiSuccess(String message) {
        try {
            searchView.onUnfollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSearchVideoList(Activity activity, String query,int pageNo) {
        searchModel.onGetSearchResult(activity,query,pageNo);
    }

    @Override
    public void followVideo(Activity activity, int videoId) {
        searchModel.followVideoApi(activity,videoId);
    }

    @Override
    public void unFollowVideo(Activity activity, int videoId) {
        searchModel.unfollowVideoApi(activity,videoId);
    }
}
