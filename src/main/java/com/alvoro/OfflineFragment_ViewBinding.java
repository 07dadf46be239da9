/*
 * Binding for OfflineFragment: it finds the offline text and retry button in the given view, adds
 * a debounced click handler that calls refreshClick only when a network connection is present, and
 * on unbind removes the listener and clears its references.
 */
package com.alvoro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OfflineFragment_ViewBinding implements Unbinder {
    public OfflineFragment target;

    public View retryButton;

    @UiThread
    public OfflineFragment_ViewBinding(OfflineFragment target) {
        // Uses the window's decor view, so it must run after setContentView or the required views
        // are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineFragment_ViewBinding(final OfflineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field or method in the message.
        target.offlineText = Utils.findRequiredViewAsType(source, R.id.offline_text, "field 'offlineText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetry'");
        retryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Retry only once the network is available again
                if (com.alvoro.app.Utils.checkNetConnection(target)) {
                    target.refreshClick.onRefreshClickListener();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineFragment target = this.target;
        // A second unbind throws, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        retryButton.setOnClickListener(null);
        retryButton = null;
    }
}
