// Stand-in for Google Cast's MediaInfo: what to play (content id/URL, stream and content type,
// metadata).
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;

    MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public MediaMetadata getMetadata() {
        return metadata;
    }

    public static class Builder {
        private final String contentId;
        private int streamType = STREAM_TYPE_BUFFERED;
        private String contentType;
        private MediaMetadata metadata;

        public Builder(@NonNull String contentId) {
            this.contentId = contentId;
        }

        /**
         * Any int is accepted in this stub; Cast's MediaInfo rejects a stream type outside its
         * STREAM_TYPE_* range with IllegalArgumentException.
         */
        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, streamType, contentType, metadata);
        }
    }
}
