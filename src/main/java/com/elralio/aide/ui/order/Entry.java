/*
 * Immutable pair of a name and an active flag, compared and hashed on both fields.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class Entry {
    private final boolean active;
    private final String name;

    public Entry(String name, boolean active) {
        this.name = name;
        this.active = active;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Entry)) {
            return false;
        }
        Entry entry = (Entry) obj;
        // areEqual lets two null names match, but hashCode below calls name.hashCode() and so
        // needs a non-null name.
        return Intrinsics.areEqual(this.name, entry.name) && this.active == entry.active;
    }

    @Override
    public final int hashCode() {
        // Example: name "a" (hash 97) and active true (hash 1231) give 97 * 31 + 1231 = 4238.
        return Boolean.hashCode(this.active) + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Entry(name=" + this.name + ", active=" + this.active + ")";
    }
}
