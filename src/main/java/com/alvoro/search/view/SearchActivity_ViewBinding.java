/*
 * Binds SearchActivity's view fields by ID and clears them again on unbind. Each lookup fails with
 * an error naming the field if the view is missing or of another type, so a layout that drops one
 * of these IDs breaks binding at once.
 */
package com.alvoro.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvoro.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * Runs on the UI thread with the fragment and the root view that onCreateView passes to
   * ButterKnife.bind.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noSearch = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noSearch'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.emptySearch = Utils.findRequiredViewAsType(source, R.id.empty_search_text, "field 'emptySearch'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.searchRecyclerView = null;
    target.emptyView = null;
    target.noSearch = null;
    target.emptyMessage = null;
    target.searchView = null;
    target.loader = null;
    target.nestedScrollView = null;
    target.emptySearch = null;
  }
}
