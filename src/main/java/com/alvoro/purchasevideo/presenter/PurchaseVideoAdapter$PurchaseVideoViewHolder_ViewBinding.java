/*
 * Fills a purchase row holder's view fields by looking up each id inside the row's item view, and
 * clears them again on unbind.
 */
package com.alvoro.purchasevideo.presenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvoro.R;

public class PurchaseVideoAdapter$PurchaseVideoViewHolder_ViewBinding implements Unbinder {
  public PurchaseVideoAdapter.PurchaseVideoViewHolder target;

  /**
   * Each lookup fails with the quoted field name if the row layout lacks that id, so a missing
   * view is reported at bind time instead of surfacing later as a null field.
   */
  @UiThread
  public PurchaseVideoAdapter$PurchaseVideoViewHolder_ViewBinding(
      PurchaseVideoAdapter.PurchaseVideoViewHolder target, View source) {
    this.target = target;

    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImageView'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.purchase_date_time_text, "field 'dateTimeText'", TextView.class);
    target.videoViewCountText = Utils.findRequiredViewAsType(source, R.id.video_view_count, "field 'videoViewCountText'", TextView.class);
    target.mPurchaseReorderButton = Utils.findRequiredViewAsType(source, R.id.reorder_button, "field 'mPurchaseReorderButton'", Button.class);
    target.mPurchaseStatusText = Utils.findRequiredViewAsType(source, R.id.purchase_status_text, "field 'mPurchaseStatusText'", TextView.class);
  }

  /**
   * target is cleared first, so a second call throws. The listed holder fields are set to null,
   * which releases their row views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseVideoAdapter.PurchaseVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImageView = null;
    target.videoText = null;
    target.dateTimeText = null;
    target.videoViewCountText = null;
    target.mPurchaseStatusText = null;
  }
}
