/*
 * Assigns the fragment's loadMoreView from the layout's favourites_recycler view and fails if that
 * view is missing. unbind clears the field again.
 */
package com.alvoro.morevideodetails.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvoro.R;

public class LiveMoreVideoDetailFragment_ViewBinding implements Unbinder {
    public LiveMoreVideoDetailFragment target;

    @UiThread
    public LiveMoreVideoDetailFragment_ViewBinding(LiveMoreVideoDetailFragment target, View source) {
        this.target = target;

        target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'loadMoreView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMoreVideoDetailFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadMoreView = null;
    }
}
