/*
 * Shows a list of XRay entries, each row with artist name, description and image, and opens
 * CastWebView when a row with a valid link is tapped. The activity serves as both the inflater
 * context and the launcher of the web view. The list reference is kept as given and read by index
 * on every bind and click.
 */
package com.alsavio;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.CastWebView;
import com.alvoro.model.XRay;

import java.util.List;

public class XrayRecyclerAdapter extends RecyclerView.Adapter<XrayRecyclerAdapter.XrayRecyclerViewHolder> {
  public Activity activity;
  public List<XRay> xRayList;

  public XrayRecyclerAdapter(Activity activity,
      List<XRay> xRayList) {
    this.activity = activity;
    this.xRayList = xRayList;

  }

  @Override
  public int getItemCount() {
    return xRayList.size();
  }

  @Override
  @NonNull
  public XrayRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
    // layout params.
    View v = LayoutInflater.from(activity).
        inflate(R.layout.activity_xray, parent, false);
    XrayRecyclerViewHolder xryViewHolder = new XrayRecyclerViewHolder(v);
    return xryViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull XrayRecyclerViewHolder holder, final int position) {

    holder.artistName.setText(xRayList.get(position).getArtistName());
    holder.artistDesc.setText(xRayList.get(position).getDescription());
    Utils.profileUpdate(activity, xRayList.get(position).getArtistImage(), holder.artistImage);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null, empty or invalid link makes the tap do nothing.
        if (xRayList.get(position).getUrlLink() != null
            && !xRayList.get(position).getUrlLink().isEmpty()) {
          if (Utils.isValidUrl(xRayList.get(position).getUrlLink())) {
            Intent myIntent = new Intent(activity, CastWebView.class);
            myIntent.putExtra("url", xRayList.get(position).getUrlLink());
            // The activity's requested orientation is passed on as the "orientation" extra.
            myIntent.putExtra("orientation", activity.getRequestedOrientation());
            activity.startActivity(myIntent);
          }
        }
      }
    });
  }

  public class XrayRecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView artistName;
    public TextView artistDesc;
    public ImageView artistImage;

    public XrayRecyclerViewHolder(@NonNull View itemView) {
      super(itemView);
      artistName = itemView.findViewById(R.id.artist_name);
      artistDesc = itemView.findViewById(R.id.artist_description);
      artistImage = itemView.findViewById(R.id.artist_image);
    }
  }
}
