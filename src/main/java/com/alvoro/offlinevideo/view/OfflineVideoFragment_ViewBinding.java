/*
 * Connects OfflineVideoFragment's annotated fields to views found in a source view and wires the
 * back and clear-all clicks. The constructor looks up each view by id and assigns it to the
 * target, and unbind later clears those references and the listeners. Calls must run on the UI
 * thread, and unbind may run only once.
 */
package com.alvoro.offlinevideo.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class OfflineVideoFragment_ViewBinding implements Unbinder {
    public OfflineVideoFragment target;

    public View titleBarBackView;
    public View clearButtonView;

    /**
     * Uses the activity window's decor view as the search root, so the content view must already
     * be set.
     */
    @UiThread
    public OfflineVideoFragment_ViewBinding(OfflineVideoFragment target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws when the id is missing or of the wrong type; the quoted text names the
     * field for that error message.
     */
    @UiThread
    public OfflineVideoFragment_ViewBinding(final OfflineVideoFragment target, View source) {
        this.target = target;

        target.offlineVideoList = Utils.findRequiredViewAsType(source, R.id.offline_video_list, "field 'offlineVideoList'", RecyclerView.class);
        target.emptyListItem = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyListItem'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        View view;
        // A single lookup serves both the back field and its click handler, and the view is kept
        // so unbind can detach the listener.
        view =  Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        titleBarBackView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, and then calls the activity's back handling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_button, "field 'btnClearAll' and method 'clearAllVideos'");
        target.btnClearAll = Utils.castView(view, R.id.clear_button, "field 'btnClearAll'", Button.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAllVideos();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OfflineVideoFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offlineVideoList = null;
        target.toolbarTitle = null;
        target.emptyView = null;
        target.emptyMessage = null;
        target.btnClearAll = null;

        // Listeners are removed before the held views are dropped, so neither view keeps calling
        // the target.
        titleBarBackView.setOnClickListener(null);
        titleBarBackView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
