/*
 * Asks for more items as a RecyclerView with a LinearLayoutManager is scrolled to its end.
 * Subclasses supply loadMoreItems plus the isLoading and isLastPage state, and onScrolled calls
 * loadMoreItems only when neither of those is true.
 */
package com.alvoro.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pagination listener to toggle loading
 */
public abstract class CategoryScrollListener extends RecyclerView.OnScrollListener {

    @NonNull
    public LinearLayoutManager layoutManager;

    public static final int PAGE_SIZE = 5;

    public CategoryScrollListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // The end is reached when visible count plus first visible position is at least the
            // item count; for example, 4 visible from position 6 of 10 gives 10 >= 10. A first
            // position of -1 means nothing is laid out, and lists shorter than PAGE_SIZE never
            // trigger loading.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
