/*
 * Holds an order type, a page stage and a list of screenshot indexes as an immutable value; only
 * the stage has a getter, and the other fields show only through equals, hashCode and toString.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

public final class SnapshotMeta {

    private final String orderType;

    private final OcrPageMode stage;

    /** 截图索引 */
    private final List<Integer> imageIndexes;

    public SnapshotMeta(
             String orderType,
             OcrPageMode stage,
            List<Integer> imageIndexes
    ) {
        this.orderType = orderType;
        this.stage = stage;
        this.imageIndexes = imageIndexes;
    }

    public OcrPageMode getStage() {
        return stage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SnapshotMeta)) {
            return false;
        }
        SnapshotMeta other = (SnapshotMeta) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(orderType, other.orderType)) {
            return false;
        }
        // The stage is compared by reference rather than through equals.
        if (stage != other.stage) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(imageIndexes, other.imageIndexes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, which tolerates nulls through areEqual, this dereferences every field and
        // so needs all three to be non-null.
        int result = orderType.hashCode() * 31;
        result = (stage.hashCode() + result) * 31;
        return imageIndexes.hashCode() + result;
    }

    @Override
    public String toString() {
        return "SnapshotMeta(orderType=" + orderType + ", stage=" + stage + ", imageIndexes=" + imageIndexes + ")";
    }
}
