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

/**
 * Opens the screen named by a shared dynamic link and then finishes itself.
 */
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
                        // Null when the intent carries no dynamic link; the activity then stays
                        // open on its own layout.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink;
                            deepLink = pendingDynamicLinkData.getLink();
                            String id = deepLink.getQueryParameter("videoId");
                            // The link path needs at least two segments, or get(1) throws
                            // IndexOutOfBoundsException.
                            String series = deepLink.getPathSegments().get(1);
                            Intent sharingIntent;
                            // If the second segment matches the webseries string (ignoring case),
                            // WebSeriesActivity opens. Any other value leads to the detail page,
                            // but only when videoId is non-empty.
                            if (getString(R.string.webseries).equalsIgnoreCase(deepLink.getPathSegments().get(1))) {
                                sharingIntent = new Intent(ShareActivity.this, WebSeriesActivity.class);
                                // videoId must be present and numeric, or parseInt throws.
                                sharingIntent.putExtra(ShareActivity.this.getResources().getString(R.string.video_id), Integer.parseInt(id));
                            } else if (!id.isEmpty()) {
                                sharingIntent = new Intent(ShareActivity.this, DetailPageActivity.class);
                                sharingIntent.putExtra(ShareActivity.this.getResources().getString(R.string.video_id), Integer.parseInt(id));
                                sharingIntent.putExtra(ShareActivity.this.getResources().getString(R.string.reference), Integer.parseInt(id));
                            } else {
                                // With an empty id nothing is opened and this activity stays
                                // shown.
                                return;
                            }
                            // Start new intent
                            startActivityForResult(sharingIntent, 202);
                            // Finishing right away means no result for request 202 ever reaches
                            // this activity.
                            ShareActivity.this.finish();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // Failures leave the activity open with no feedback.
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }
}
