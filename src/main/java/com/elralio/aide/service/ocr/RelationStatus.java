/*
 * Immutable holder of relations sorted into four lists named pass, fail, solvable and unknown; the
 * class only stores them and does not itself decide which list a relation belongs in.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RelationStatus {
    private final List<Relation> fail;
    private final List<Relation> pass;
    private final List<Relation> solvable;
    private final List<Relation> unknown;

    /**
     * The four lists are stored without null checks, and
     * hashCode needs all four to be non-null.
     */
    public RelationStatus(List<Relation> pass, List<Relation> fail, List<Relation> solvable, List<Relation> unknown) {
        this.pass = pass;
        this.fail = fail;
        this.solvable = solvable;
        this.unknown = unknown;
    }

    /**
     * Returns the fail list under a different name. No getter exposes the pass list, which can be
     * reached only through equals, hashCode and toString.
     */
    public final List<Relation> getFailed() {
        return this.fail;
    }

    public final List<Relation> getSolvable() {
        return this.solvable;
    }

    public final List<Relation> getUnknown() {
        return this.unknown;
    }

    /**
     * Compares the four lists in order with Intrinsics.areEqual, so null lists compare equal to
     * each other even though hashCode would throw on them. Moving a relation from one list to
     * another makes two statuses unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelationStatus)) {
            return false;
        }
        RelationStatus relationStatus = (RelationStatus) other;
        if (!Intrinsics.areEqual(this.pass, relationStatus.pass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fail, relationStatus.fail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.solvable, relationStatus.solvable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unknown, relationStatus.unknown)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.pass.hashCode() * 31;
        result = (result + this.fail.hashCode()) * 31;
        result = (result + this.solvable.hashCode()) * 31;
        return this.unknown.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "RelationStatus(pass=" + this.pass + ", fail=" + this.fail + ", solvable=" + this.solvable + ", unknown="
                + this.unknown + ")";
    }
}
