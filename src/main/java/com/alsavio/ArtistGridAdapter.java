/*
 * Supplies a RecyclerView with rows inflated from the item_messages layout, each held by a view
 * holder that looks up an artist name text and an artist image. The adapter keeps a context and an
 * optional list of XRay items, but it reports a fixed count of ten rows and binds nothing into
 * them, so every row shows the layout as inflated.
 */
package com.alsavio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.model.XRay;

import java.util.List;

public class ArtistGridAdapter extends RecyclerView.Adapter<ArtistGridAdapter.ArtistViewHolder> {

    public Context mContext;
    /**
     * Left null by the one-argument constructor; no method here reads it.
     */
    public List<XRay> rays;

    public ArtistGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ArtistGridAdapter(Context mContext, List<XRay> rays) {
        this.mContext = mContext;
        this.rays = rays;
    }

    @Override
    public int getItemCount() {
        // Fixed at ten whatever rays holds, so the grid always lays out ten rows.
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the stored context rather than the parent's, and attaches nothing to the
        // parent, leaving that to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_messages, viewGroup, false);
        return new ArtistViewHolder(view);
    }


    public class ArtistViewHolder extends RecyclerView.ViewHolder {

        public TextView artistName;
        public ImageView artistImage;

        public ArtistViewHolder(@NonNull View itemView) {
            super(itemView);
            artistName = itemView.findViewById(R.id.artist_name);
            artistImage = itemView.findViewById(R.id.artist_image);
        }
    }
}
