/*
 * Pairs an Entry with three integer scores named tier, common and pos, and gives value equality, a
 * hash and a text form over all four. TieBreakByLength compares such pairs through a wrapped
 * comparator. On a tie, it puts first the pair whose entry has the shorter name.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class Scored {
    private final int common;
    private final Entry item;
    private final int pos;
    private final int tier;

    /**
     * Stores the arguments as given: the entry first, then tier, common and pos in that order.
     */
    public Scored(Entry entry, int i10, int i11, int i12) {
        this.item = entry;
        this.tier = i10;
        this.common = i11;
        this.pos = i12;
    }

    public final int getCommon() {
        return this.common;
    }

    public final Entry getItem() {
        return this.item;
    }

    public final int getPos() {
        return this.pos;
    }

    public final int getTier() {
        return this.tier;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scored)) {
            return false;
        }
        Scored scored = (Scored) obj;
        if (!Intrinsics.areEqual(this.item, scored.item)) {
            return false;
        }
        if (this.tier != scored.tier) {
            return false;
        }
        if (this.common != scored.common) {
            return false;
        }
        return this.pos == scored.pos;
    }

    /**
     * Mixes the entry hash with tier, common and pos by repeated multiplication by 31; the entry
     * must be non-null.
     */
    public final int hashCode() {
        return Integer.hashCode(this.pos) + ((Integer.hashCode(this.common) + ((Integer.hashCode(this.tier) + (this.item.hashCode() * 31)) * 31)) * 31);
    }

    /**
     * Labels the entry as e in the output.
     */
    public final String toString() {
        Entry entry = this.item;
        int i10 = this.tier;
        int i11 = this.common;
        int i12 = this.pos;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Scored(e=");
        sb2.append(entry);
        sb2.append(", tier=");
        sb2.append(i10);
        sb2.append(", common=");
        sb2.append(i11);
        sb2.append(", pos=");
        sb2.append(i12);
        sb2.append(")");
        return sb2.toString();
    }
}
