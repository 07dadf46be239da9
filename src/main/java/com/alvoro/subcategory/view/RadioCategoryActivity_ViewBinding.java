/*
 * Connects RadioCategoryActivity's annotated fields to views in its inflated layout and wires its
 * two retry buttons to retryInternet and retryApi. unbind undoes this by clearing those fields and
 * button listeners, and it can run only once.
 */
package com.alvoro.subcategory.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class RadioCategoryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
     */
    public RadioCategoryActivity target;

    /**
     * Hold the button_retry and retry_button views so unbind can remove their click listeners.
     */
    public View view7f0a00df;
    public View view7f0a0382;

    @UiThread
    public RadioCategoryActivity_ViewBinding(final RadioCategoryActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error ButterKnife raises when the layout has no
        // view with that id.
        target.categoryrv = Utils.findRequiredViewAsType(source, R.id.videos_recycler, "field 'categoryrv'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
        target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
        view7f0a0382 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts only one
        // retry request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
        view7f0a00df = view;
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
        RadioCategoryActivity target = this.target;
        if (target == null) {
            // A second call throws; the fragment guards against this by setting its unbinder to
            // null after the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryrv = null;
        target.emptyView = null;
        target.noInternet = null;
        target.errorMessage = null;
        target.emptyMessage = null;
        target.mShimmer = null;
        target.emptyView = null;
        target.emptyMessage = null;

        // Removing the listeners drops the buttons' references to the fragment through the
        // anonymous click handlers.
        view7f0a0382.setOnClickListener(null);
        view7f0a0382 = null;
        view7f0a00df.setOnClickListener(null);
        view7f0a00df = null;
    }
}
