/*
 * Wires CategoryViewAllActivity's fields and click handlers to views in its layout, following its
 * ButterKnife @BindView and @OnClick annotations. The constructor looks up each required view by
 * id, casts it to the field type, and attaches debounced click listeners to the back, retry_button
 * and button_retry views. unbind clears the target, nulls the fields it lists and removes those
 * listeners. unbind may run only once, since a second call finds target already null and throws.
 */
package com.alvoro.subcategory.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

/**
 * View bindings for CategoryViewAllActivity
 */

public class CategoryViewAllActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and serves as the marker that the bindings are active.
     */
    public CategoryViewAllActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    public View backButtonView;
    public View retryButtonView;
    public View retryInternetButtonView;

    @UiThread
    public CategoryViewAllActivity_ViewBinding(CategoryViewAllActivity target) {
        // Binds against the activity's decor view, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryViewAllActivity_ViewBinding(final CategoryViewAllActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails with the quoted description if the id is absent from the
        // layout or the view has the wrong type.
        target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a rapid
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Back arrow clicks go to the activity's standard back handling.
                target.onBackPressed();
            }
        });
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
        target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
        retryInternetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.retryInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
        retryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.retryApi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryViewAllActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favouriteRecycler = null;
        target.toolbarTitle = null;
        target.noInternet = null;
        target.loaderFavourite = null;
        target.errorMessage = null;
        target.mShimmer = null;
        // Listeners are removed so these views no longer call into the released activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        retryInternetButtonView.setOnClickListener(null);
        retryInternetButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }
}
