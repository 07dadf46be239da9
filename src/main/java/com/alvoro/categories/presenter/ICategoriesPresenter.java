package com.alvoro.categories.presenter;

import android.app.Activity;

/**
 * Interface between presenter and view
 */
public interface ICategoriesPresenter {
    /**
     * Starts loading the given page; results reach the view through ICategoriesView.
     */
    void getCategoryDetails(Activity activity, int page);
}
