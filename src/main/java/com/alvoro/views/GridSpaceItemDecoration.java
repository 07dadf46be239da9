/*
 * Item decoration that spaces grid cells evenly, skipping a given number of leading header items.
 * Each cell's share of the gap is derived from its column so that every gap between neighbours
 * totals spacing.
 */
package com.alvoro.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration{

    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    public int headerNum;

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions are counted from the first cell after the headers; headers, and views with no
        // adapter position, end up negative and get zero offsets.
        int childPosition = parent.getChildAdapterPosition(view) - headerNum;
        if(childPosition >= 0) {
            int column = childPosition % spanCount;
            if (!includeEdge) {
                // Without edges, spanCount 3 and spacing 30 give left/right of 0/20, 10/10 and
                // 20/0, so inner gaps total 30 and outer edges stay flush.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (childPosition >= spanCount) {
                    outRect.top = spacing;
                }
            } else {
                // With edges, the same values give 30/10, 20/20 and 10/30; every cell gets bottom
                // spacing, and the first row also gets top spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (childPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        }
        else{
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
