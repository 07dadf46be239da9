/*
 * Shows live categories as a row of titles, with the selected one in colorPrimary and the rest in
 * dark_white. selectedPosition holds the highlight. A tap on another title moves the highlight,
 * reports that category's id, slug and title to OnCategorySelected, and redraws every row so the
 * old highlight clears. resetSelection removes the highlight entirely.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.model.HomeCategory;

import java.util.ArrayList;
import java.util.List;

public class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.LiveVideosHolder> {
    public Activity activity;
    public List<HomeCategory> liveCategoryList = new ArrayList<>();
    /**
     * Starting at 0 highlights the first category before any tap, and a tap on it then does
     * nothing.
     */
    public int selectedPosition = 0;
    public OnCategorySelected categoryListener;

    public LiveCategoryAdapter(Activity activity, List<HomeCategory> recommendations, OnCategorySelected callback) {
        this.activity = activity;
        this.liveCategoryList = recommendations;
        this.categoryListener = callback;
    }

    @Override
    public LiveVideosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category, parent, false);
        return new LiveVideosHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveVideosHolder holder, int position) {
        holder.titleView.setText(liveCategoryList.get(position).getTitle());

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeated tap on the highlighted title is ignored, so the listener fires only
                // on a real change.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    // Passes the category's slug into the callback's parameter named type.
                    categoryListener.onSelectCategory(liveCategoryList.get(position).getId(), liveCategoryList.get(position).getSlug(), liveCategoryList.get(position).getTitle());
                    notifyDataSetChanged();
                }
            }
        });
        if (selectedPosition == position) {

            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

        } else {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.dark_white));
        }
    }

    @Override
    public int getItemCount() {
        return liveCategoryList.size();
    }

    public void resetSelection() {
        // -1 matches no position, so nothing is highlighted and a tap on any row, row 0 included,
        // fires the callback.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnCategorySelected {
        void onSelectCategory(int id, String type, String title);
    }

    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public LiveVideosHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);

        }
    }
}
