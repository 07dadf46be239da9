/*
 * Row holder that keeps only a reference to the itemProgressbar progress bar of its inflated
 * layout.
 */
package com.alvoro.home.presenter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;

public class PaginationViewHolder extends RecyclerView.ViewHolder {

    public final ProgressBar progressBar;

    public PaginationViewHolder(View inflate) {
        super(inflate);

        progressBar = inflate.findViewById(R.id.itemProgressbar);

    }
}
