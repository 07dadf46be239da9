/*
 * Handles a row picked in the season popup of DetailPageActivityOld. The position indexes
 * seasonsList, whose entry supplies both the title written to the season view and the id stored as
 * selectedSeasonId. It then asks the presenter for that season of the current video and dismisses
 * the popup it was built with.
 */
package com.alvoro.detailpage.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.alvoro.R;

public class OldDetailSeasonItemClickListener implements AdapterView.OnItemClickListener {
   public final DetailPageActivityOld activity;
   public final ListPopupWindow popupWindow;

   @Override
   public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
      // Reset before the presenter call, which receives it, so a newly chosen season is requested
      // from page 1.
      this.activity.currentPageRelated = 1;
      ((TextView)this.activity.findViewById(R.id.season)).setText(this.activity.seasonsList.get(position).getTitle());
      this.activity.selectedSeasonId = this.activity.seasonsList.get(position).getId();
      this.activity.detailPresenter.onSeasonSelection(this.activity, String.valueOf(this.activity.videoId), String.valueOf(this.activity.seasonsList.get(position).getId()), this.activity.currentPageRelated);
      this.popupWindow.dismiss();
   }

   public OldDetailSeasonItemClickListener(DetailPageActivityOld activity, ListPopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }
}
