/*
 * Immutable value holding a candidate's name, an optional badge and a suggested flag, with
 * equality, hashing and text built from all three fields.
 */
package com.elralio.aide.ui.order;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    private final String badge;
    private final String name;
    private final boolean suggested;

    public Candidate(String name, String badge, boolean suggested) {
        // Throws at once when name is null; badge gets no such check, so it may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.badge = badge;
        this.suggested = suggested;
    }

    public final String getBadge() {
        return this.badge;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSuggested() {
        return this.suggested;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) obj;
        return Intrinsics.areEqual(this.name, candidate.name) && Intrinsics.areEqual(this.badge, candidate.badge) && this.suggested == candidate.suggested;
    }

    @Override
    public final int hashCode() {
        // Passes badge and name's hash times 31 to DedupHelpers.hashStringMix and adds suggested's
        // hash; name must be non-null, which the constructor ensures.
        return Boolean.hashCode(this.suggested) + DedupHelpers.hashStringMix(this.badge, this.name.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        String name = this.name;
        String badge = this.badge;
        boolean suggested = this.suggested;
        // The builder starts from the first five pieces; suggested and the closing parenthesis are
        // appended after it.
        StringBuilder builder = DedupHelpers.quintBuilder("Candidate(name=", name, ", badge=", badge, ", suggested=");
        builder.append(suggested);
        builder.append(")");
        return builder.toString();
    }
}
