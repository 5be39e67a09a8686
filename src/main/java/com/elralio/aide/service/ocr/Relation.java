/*
 * Describes one named numeric check: two functions each turn a map of field names to Double values
 * into a Number, and the relation lists the fields it involves, the fields it requires and those
 * it may use optionally, plus an AmountCheckMode level. It is a value object with a getter for
 * every field except level; equals, hashCode and toString cover all seven fields, including the
 * two function objects, which are compared with their own equals.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.functions.Function1;
import dedup.DedupHelpers;

import java.util.List;
import java.util.Map;

public final class Relation {
    private final String id;
    private final List<String> involvedFields;
    private final AmountCheckMode level;
    /**
     * Kept as raw Function1; the getters hand them out typed as Function1<Map<String, Double>,
     * Number> with no check, so callers rely on the constructor receiving functions of that shape.
     */
    private final Function1 leftExpr;
    private final List<String> optionalFields;
    private final Function1 rightExpr;
    private final List<String> requiresFields;

    /**
     * id and requiresFields are not null-checked, yet hashCode calls id.hashCode() directly, so id
     * must still be non-null there.
     */
    public Relation(String id, AmountCheckMode level, List<String> involvedFields, List<String> requiresFields, List<String> optionalFields, Function1 leftExpr, Function1 rightExpr) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(level, "level");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(involvedFields, "involvedFields");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionalFields, "optionalFields");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(leftExpr, "leftExpr");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rightExpr, "rightExpr");
        this.id = id;
        this.level = level;
        this.involvedFields = involvedFields;
        this.requiresFields = requiresFields;
        this.optionalFields = optionalFields;
        this.leftExpr = leftExpr;
        this.rightExpr = rightExpr;
    }

    public final String getId() {
        return this.id;
    }

    public final List<String> getInvolvedFields() {
        return this.involvedFields;
    }

    public final Function1<Map<String, Double>, Number> getLeftExpr() {
        return this.leftExpr;
    }

    public final List<String> getOptionalFields() {
        return this.optionalFields;
    }

    public final List<String> getRequiresFields() {
        return this.requiresFields;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Relation)) {
            return false;
        }
        Relation relation = (Relation) object;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, relation.id)) {
            return false;
        }
        // level is compared by reference with !=, not with equals.
        if (this.level != relation.level) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.involvedFields, relation.involvedFields)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.requiresFields, relation.requiresFields)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.optionalFields, relation.optionalFields)) {
            return false;
        }
        // Two relations built from separate function instances are equal only if those functions'
        // equals says so.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.leftExpr, relation.leftExpr)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.rightExpr, relation.rightExpr)) {
            return false;
        }
        return true;
    }

    public final Function1<Map<String, Double>, Number> getRightExpr() {
        return this.rightExpr;
    }

    @Override
    public final int hashCode() {
        // Hashes in declaration order: id * 31 + level, times 31, then each of the three lists
        // folded in through DedupHelpers.hashListMix with multiplier 31, then leftExpr, times 31,
        // plus rightExpr.
        return this.rightExpr.hashCode() + ((this.leftExpr.hashCode() + DedupHelpers.hashListMix(this.optionalFields, DedupHelpers.hashListMix(this.requiresFields, DedupHelpers.hashListMix(this.involvedFields, (this.level.hashCode() + (this.id.hashCode() * 31)) * 31, 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        AmountCheckMode level = this.level;
        List involvedFields = this.involvedFields;
        List requiresFields = this.requiresFields;
        List optionalFields = this.optionalFields;
        Function1 leftExpr = this.leftExpr;
        Function1 rightExpr = this.rightExpr;
        StringBuilder sb = new StringBuilder("Relation(id=");
        sb.append(id);
        sb.append(", level=");
        sb.append(level);
        sb.append(", involvedFields=");
        sb.append(involvedFields);
        sb.append(", requiresFields=");
        sb.append(requiresFields);
        sb.append(", optionalFields=");
        sb.append(optionalFields);
        sb.append(", leftExpr=");
        sb.append(leftExpr);
        sb.append(", rightExpr=");
        sb.append(rightExpr);
        sb.append(")");
        return sb.toString();
    }
}
