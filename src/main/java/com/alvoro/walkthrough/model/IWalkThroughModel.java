package com.alvoro.walkthrough.model;

import android.content.Context;

/**
 * Fetches the landing-page banner; the result comes back through the presenter the implementation
 * was built with, not as a return value.
 */
public interface IWalkThroughModel
{
    //get the landing page image by  API
    void getLandingPageBannerApi(Context context);

}
