/*
 * ButterKnife binding for QueueListingActivity. The constructor finds each view by ID in the
 * source view, stores it in the activity's public fields and wires the back button to
 * onBackPressed, and unbind later clears references. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.alsavio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class QueueListingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  public QueueListingActivity target;

  /**
   * Kept so unbind can detach the click listener from it.
   */
  public View backView;

  @UiThread
  public QueueListingActivity_ViewBinding(QueueListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueueListingActivity_ViewBinding(final QueueListingActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes the lookup throw, and the description string names the
    // field in that error.
    target.queueRecyclerView = Utils.findRequiredViewAsType(source, R.id.queue_list, "field 'queueRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks before calling back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueListingActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queueRecyclerView = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
