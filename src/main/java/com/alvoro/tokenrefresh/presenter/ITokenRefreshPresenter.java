/*
 * Presenter-side entry for a token refresh; TokenRefreshPresenter forwards it unchanged to
 * TokenRefreshModel.
 */
package com.alvoro.tokenrefresh.presenter;

public interface ITokenRefreshPresenter {
    void onTokenRefresh(String url, String key);
}
