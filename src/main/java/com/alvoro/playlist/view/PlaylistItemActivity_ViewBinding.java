/*
 * Connects PlaylistItemActivity's annotated fields to views in its inflated layout and wires the
 * two retry buttons to retryInternet and retryApi. The constructor looks up each view by id,
 * failing when a required view is missing or has another type. It keeps the retry buttons so that
 * unbind can detach their listeners. unbind clears the target's view fields and those listeners,
 * and it can run only once, because the first call drops the target reference.
 */
package com.alvoro.playlist.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class PlaylistItemActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind finds it null and throws.
     */
    public PlaylistItemActivity target;
    /**
     * Kept only so unbind can remove this button's click listener.
     */
    public View viewRetryInternet;
    public View viewRetryApi;

    @UiThread
    public PlaylistItemActivity_ViewBinding(final PlaylistItemActivity target, View source) {
        this.target = target;
        View view;
        // The quoted string names the field in the error raised when the view is missing or has
        // another type.
        target.playlist = Utils.findRequiredViewAsType(source, R.id.playlist_recycler, "field 'playlist'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
        target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.scrollViewNested = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewNested'", NestedScrollView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
        target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
        viewRetryInternet = view;
        // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
        // runs, so a quick double tap starts one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
        viewRetryApi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryApi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistItemActivity target = this.target;
        // The target is read and cleared before any view is touched, so a repeated unbind fails at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.playlist = null;
        target.noInternet = null;
        target.emptyView = null;
        target.emptyMessage = null;
        target.scrollViewNested = null;
        target.loader = null;
        target.errorMessage = null;
        target.mShimmer = null;
        // Detaching the listeners stops the retry buttons from calling the fragment after its
        // bindings are cleared.
        viewRetryInternet.setOnClickListener(null);
        viewRetryInternet = null;
        viewRetryApi.setOnClickListener(null);
        viewRetryApi = null;
    }
}
