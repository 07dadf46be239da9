/*
 * ButterKnife binder that looks up the fragment's recycler, empty-state image, texts and container
 * in the inflated view and assigns them to its fields, then nulls them again on unbind.
 */
package com.alvoro.notification.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvoro.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong view type, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noNotification = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noNotification'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNotification = null;
    target.emptyMessage = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
