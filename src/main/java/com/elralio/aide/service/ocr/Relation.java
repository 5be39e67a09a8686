package com.elralio.aide.service.ocr;

import d8.l_2;
import dedup.DedupHelpers;
import j2.b_2;

import java.util.List;

/**
 * A named relation between leftExpr and rightExpr. It carries an AmountCheckMode level and the
 * lists of involved, required and optional fields.
 */
public final class Relation {
    private final String id;
    private final List involvedFields;
    private final AmountCheckMode level;
    private final l_2 leftExpr;
    private final List optionalFields;
    private final l_2 rightExpr;
    private final List requiresFields;

    /**
     * id and requiresFields skip the b_2.q checks. id must still be non-null, because hashCode
     * calls id.hashCode() directly.
     */
    public Relation(String id, AmountCheckMode level, List involvedFields, List requiresFields, List optionalFields, l_2 leftExpr, l_2 rightExpr) {
        b_2.q(level, "level");
        b_2.q(involvedFields, "involvedFields");
        b_2.q(optionalFields, "optionalFields");
        b_2.q(leftExpr, "leftExpr");
        b_2.q(rightExpr, "rightExpr");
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

    public final List getInvolvedFields() {
        return this.involvedFields;
    }

    public final l_2 getLeftExpr() {
        return this.leftExpr;
    }

    public final List getOptionalFields() {
        return this.optionalFields;
    }

    public final List getRequiresFields() {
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
        if (!b_2.d(this.id, relation.id)) {
            return false;
        }
        // level is compared by reference (!=), not with equals().
        if (this.level != relation.level) {
            return false;
        }
        if (!b_2.d(this.involvedFields, relation.involvedFields)) {
            return false;
        }
        if (!b_2.d(this.requiresFields, relation.requiresFields)) {
            return false;
        }
        if (!b_2.d(this.optionalFields, relation.optionalFields)) {
            return false;
        }
        if (!b_2.d(this.leftExpr, relation.leftExpr)) {
            return false;
        }
        if (!b_2.d(this.rightExpr, relation.rightExpr)) {
            return false;
        }
        return true;
    }

    public final l_2 getRightExpr() {
        return this.rightExpr;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in the same order equals compares them: id, level,
        // involvedFields, requiresFields, optionalFields, leftExpr, rightExpr.
        return this.rightExpr.hashCode() + ((this.leftExpr.hashCode() + DedupHelpers.hashListMix(this.optionalFields, DedupHelpers.hashListMix(this.requiresFields, DedupHelpers.hashListMix(this.involvedFields, (this.level.hashCode() + (this.id.hashCode() * 31)) * 31, 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        AmountCheckMode level = this.level;
        List involvedFields = this.involvedFields;
        List requiresFields = this.requiresFields;
        List optionalFields = this.optionalFields;
        l_2 leftExpr = this.leftExpr;
        l_2 rightExpr = this.rightExpr;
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
