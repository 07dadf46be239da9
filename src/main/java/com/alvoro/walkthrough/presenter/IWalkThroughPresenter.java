/*
 * Entry point a view calls to start loading the landing-page data.
 */
package com.alvoro.walkthrough.presenter;

import android.content.Context;

public interface IWalkThroughPresenter
{
    void getLandingPageData(Context context);
}
