/*
 * ButterKnife binder for the in-progress downloads screen: it assigns the activity's view fields
 * from the window's decor view and wires the back arrow to call onBackPressed.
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

public class OfflineDownloadingActivity_ViewBinding implements Unbinder {
  private OfflineDownloadingActivity target;

  private View backButtonView;

  @UiThread
  public OfflineDownloadingActivity_ViewBinding(OfflineDownloadingActivity target) {
    // With no view given, the window's decor view is searched, so the lookups work on the
    // activity's content after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineDownloadingActivity_ViewBinding(final OfflineDownloadingActivity target,
      View source) {
    this.target = target;

    View view;
    target.offlineVideoDownloadingList = Utils.findRequiredViewAsType(source, R.id.offline_video_list, "field 'offlineVideoDownloadingList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    // The back arrow is bound both to the backIv field and to a click handler, so the found view
    // is kept in backButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap does not call
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.emptyListItem = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyListItem'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'btnClearAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineDownloadingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineVideoDownloadingList = null;
    target.emptyView = null;
    target.toolbarTitle = null;
    target.emptyMessage = null;

    // Removing the listener drops the anonymous handler's reference to the activity held by the
    // back arrow view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
