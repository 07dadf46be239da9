/*
 * Callbacks the presenter forwards to the search screen; each may throw IOException, which the
 * presenter catches and logs.
 */
package com.alvoro.search.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISearchView {

    /**
     * searchText is the query the reply belongs to, letting the screen drop replies for older
     * text.
     */
    void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response, String searchText) throws IOException;

    void onUnfollowSuccessPresenter(String message) throws IOException;

    void onFollowSuccessPresenter(String message) throws IOException;
}
