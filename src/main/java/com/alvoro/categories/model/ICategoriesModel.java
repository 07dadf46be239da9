/*
 * Contract for requesting one numbered page of categories.
 */
package com.alvoro.categories.model;

import android.app.Activity;

public interface ICategoriesModel {
    void getCategoriesListApi(Activity activity, int page);
}
