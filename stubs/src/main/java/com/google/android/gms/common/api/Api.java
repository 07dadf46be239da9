// Stand-in for Play services' Api: names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public final class Api<O> {
    public final String name;

    public Api(@NonNull String name) {
        this.name = name;
    }
}
