package com.alvoro.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a horizontal row: asks for the next page when the last visible item comes within
 * VISIBLE_THRESHOLD items of the end, unless a load is running or the last page is in.
 * Subclasses override either loadMore() or loadMoreItems(); by default loadMore() calls
 * loadMoreItems().
 */
public abstract class SubCatHorizontalScrollListener extends RecyclerView.OnScrollListener {

    public static final int VISIBLE_THRESHOLD = 2;

    @NonNull
    public LinearLayoutManager layoutManager;

    public SubCatHorizontalScrollListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isLoading() || isLastPage()) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // E.g. 10 items: positions 8 and 9 visible at the end start the next page.
        if (totalItemCount > 0 && lastVisibleItemPosition >= 0
                && lastVisibleItemPosition >= totalItemCount - VISIBLE_THRESHOLD) {
            loadMore();
        }
    }

    public void loadMore() {
        loadMoreItems();
    }

    public void loadMoreItems() {
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
