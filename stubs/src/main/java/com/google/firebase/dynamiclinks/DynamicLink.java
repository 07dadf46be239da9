// Stand-in for Firebase Dynamic Links' DynamicLink: the long link is built locally from the
// builder's values as https://<domain>/?link=..&apn=..&ibi=..&isi=..&st=..&sd=..&si=..
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domain;
        private Uri longLink;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private SocialMetaTagParameters socialParameters;

        Builder() {
        }

        public Builder setLink(@NonNull Uri link) {
            this.link = link;
            return this;
        }

        /** Takes a bare host ("example.page.link"); a leading scheme is dropped. */
        public Builder setDynamicLinkDomain(@NonNull String domain) {
            this.domain = domain.replaceFirst("^[a-zA-Z]+://", "").replaceAll("/+$", "");
            return this;
        }

        public Builder setLongLink(@NonNull Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(@NonNull AndroidParameters parameters) {
            this.androidParameters = parameters;
            return this;
        }

        public Builder setIosParameters(@NonNull IosParameters parameters) {
            this.iosParameters = parameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(@NonNull SocialMetaTagParameters parameters) {
            this.socialParameters = parameters;
            return this;
        }

        /** Throws IllegalArgumentException when no domain or no link was set. */
        @NonNull
        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            if (domain == null || domain.isEmpty()) {
                throw new IllegalArgumentException("Missing dynamic link domain");
            }
            if (link == null) {
                throw new IllegalArgumentException("Missing link");
            }
            Uri.Builder b = new Uri.Builder().scheme("https").authority(domain).path("/")
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                b.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                b.appendQueryParameter("ibi", iosParameters.bundleId);
                if (iosParameters.appStoreId != null) {
                    b.appendQueryParameter("isi", iosParameters.appStoreId);
                }
            }
            if (socialParameters != null) {
                if (socialParameters.title != null) {
                    b.appendQueryParameter("st", socialParameters.title);
                }
                if (socialParameters.description != null) {
                    b.appendQueryParameter("sd", socialParameters.description);
                }
                if (socialParameters.imageUrl != null) {
                    b.appendQueryParameter("si", socialParameters.imageUrl.toString());
                }
            }
            return new DynamicLink(b.build());
        }

        /**
         * Shortens locally: https://<domain>/<code>, the code kept by FirebaseDynamicLinks so
         * getDynamicLink can expand it again. Fails when the link cannot be built.
         */
        @NonNull
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri longUri;
            try {
                longUri = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            if (longUri.getAuthority() == null) {
                return Tasks.forException(new IllegalArgumentException("Long link has no domain: " + longUri));
            }
            final Uri shortUri = FirebaseDynamicLinks.getInstance().shorten(longUri);
            // The task is already complete when returned and no network call is made; the real
            // shortener asks the Dynamic Links service and its task completes later, failing
            // without a connection.
            return Tasks.forResult(() -> shortUri);
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(@NonNull String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(@NonNull String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(@NonNull String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder() {
            }

            public Builder setTitle(@NonNull String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(@NonNull String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(@NonNull Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
