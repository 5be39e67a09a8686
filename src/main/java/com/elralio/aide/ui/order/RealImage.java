/*
 * An ImageSource backed by a non-null Uri. Equality, hash and text form all come from that Uri
 * alone.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;


public final class RealImage extends ImageSource {
    private final Uri uri;

    public RealImage(Uri uri) {
        super();
        // Rejecting null here is what lets hashCode call uri.hashCode without a check.
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null or any other ImageSource type gives false. Otherwise two RealImages are equal when
        // their Uris are equal.
        RealImage realImage = other instanceof RealImage ? (RealImage) other : null;
        return realImage != null && Intrinsics.areEqual(this.uri, realImage.uri);
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "RealImage(uri=" + this.uri + ")";
    }
}
