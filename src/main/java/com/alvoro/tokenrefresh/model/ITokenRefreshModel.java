/*
 * Contract for starting a token-refresh request with two string values.
 */
package com.alvoro.tokenrefresh.model;

public interface ITokenRefreshModel {
    void onTokenRefreshApi(String url, String key);
}
