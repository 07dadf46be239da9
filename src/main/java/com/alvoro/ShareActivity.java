/*
 * Entry point for shared Firebase Dynamic Links: it resolves the pending link from the launch
 * intent and, from the link's first path segment and videoId query parameter, opens
 * WebSeriesActivity or DetailPageActivity and then finishes. A missing link, a non-series link
 * without videoId, or a failed lookup leaves this activity showing its own layout.
 */
package com.alvoro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.webseries.view.WebSeriesActivity;

public class ShareActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Null when the launch intent carries no dynamic link, in which case
                        // nothing is opened.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink;
                            deepLink = pendingDynamicLinkData.getLink();
                            String id = deepLink.getQueryParameter("videoId");
                            // The link path starts with its kind (video or webseries), then the slug.
                            String series = deepLink.getPathSegments().get(0);
                            Intent sharingIntent;
                            // If the first segment matches the webseries string (ignoring case),
                            // WebSeriesActivity opens with the series id as its "type". Any other
                            // value leads to the detail page, but only when videoId is non-empty.
                            if (getString(R.string.webseries).equalsIgnoreCase(series)) {
                                // The id is passed unchecked here, so a series link without
                                // videoId opens WebSeriesActivity with a null type.
                                sharingIntent = new Intent(ShareActivity.this, WebSeriesActivity.class);
                                sharingIntent.putExtra("type", id);
                            } else if (id != null && !id.isEmpty()) {
                                sharingIntent = new Intent(ShareActivity.this, DetailPageActivity.class);
                                // videoId must be a decimal integer: "?videoId=42" gives the int
                                // 42 as the video id extra and the string "42" as the reference.
                                sharingIntent.putExtra(ShareActivity.this.getResources().getString(R.string.video_id), Integer.parseInt(id));
                                sharingIntent.putExtra(ShareActivity.this.getResources().getString(R.string.reference), id);
                            } else {
                                return;
                            }
                            // Start new intent
                            startActivityForResult(sharingIntent, 202);
                            // Finishing at once keeps the share screen off the back stack, so Back
                            // from the opened page does not return here.
                            ShareActivity.this.finish();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // A failed lookup is ignored, leaving this activity on screen.
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }
}
