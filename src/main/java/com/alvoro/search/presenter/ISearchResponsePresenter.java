/*
 * Callbacks the model uses to hand server replies back: a search page with a success flag and its
 * query, or a follow or unfollow message.
 */
package com.alvoro.search.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ISearchResponsePresenter {

    void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response, String searchText);

    void onFollowApiSuccess(String message);

    void onUnFollowApiSuccess(String message);
}
