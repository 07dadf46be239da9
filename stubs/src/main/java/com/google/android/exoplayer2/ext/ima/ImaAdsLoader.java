// Stand-in for ExoPlayer's IMA extension ImaAdsLoader (2.9-era API): holds the ad tag; the ad
// service is not reachable here, so no ad is requested.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class ImaAdsLoader implements AdsLoader {

    public final Context context;
    public final Uri adTagUri;
    public int[] supportedContentTypes = new int[0];
    public boolean released;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.context = context;
        this.adTagUri = adTagUri;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        supportedContentTypes = contentTypes;
    }

    @Override
    public void release() {
        released = true;
    }
}
