/*
 * A single shared ImageSource value that carries no data. Every AddPlaceholder equals every other
 * one and has the same hash code and name, so comparisons treat all instances as one value.
 */
package com.elralio.aide.ui.order;

public final class AddPlaceholder extends ImageSource {

    public static final AddPlaceholder INSTANCE = new AddPlaceholder();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPlaceholder)) {
            return false;
        }
        AddPlaceholder that = (AddPlaceholder) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash code matches equals, which looks only at the type.
        return -984067247;
    }

    @Override
    public final String toString() {
        return "AddPlaceholder";
    }
}
