/*
 * Holds one classification of screenshot pieces as three lists: A items, B items, and C items
 * stored as ScreenshotFragment. It gives getters for the A and B lists and size counts for all
 * three. Equality, hashing and text output are based on the three lists.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图分类结果（A / B / C 三类）
 */
public final class ClassifyResult {

    private final List<AClassItem> aClassItems;

    private final List<BClassItem> bClassItems;

    private final List<ScreenshotFragment> cClassItems;

    /**
     * The lists are stored as passed, not copied, so later changes made through the caller's
     * references show up here and in the counts. A null list makes its count method and hashCode
     * throw.
     */
    public ClassifyResult(ArrayList<AClassItem> aClassItems, ArrayList<BClassItem> bClassItems, ArrayList<ScreenshotFragment> cClassItems) {
        this.aClassItems = aClassItems;
        this.bClassItems = bClassItems;
        this.cClassItems = cClassItems;
    }

    public List<AClassItem> getAClassItems() {
        return aClassItems;
    }

    public List<BClassItem> getBClassItems() {
        return bClassItems;
    }

    public int getAClassCount() {
        return aClassItems.size();
    }

    public int getBClassCount() {
        return bClassItems.size();
    }

    public int getCClassCount() {
        return cClassItems.size();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClassifyResult)) return false;
        ClassifyResult that = (ClassifyResult) other;
        // areEqual falls back to List.equals, so two results are equal when their lists hold equal
        // elements in the same order.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.aClassItems, that.aClassItems)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bClassItems, that.bClassItems)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.cClassItems, that.cClassItems);
    }

    @Override
    public int hashCode() {
        // Folds in each list's hash in the fixed order A, B, C with multiplier 31, matching the
        // fields that equals compares.
        int result = 0;
        result = 31 * result + aClassItems.hashCode();
        result = 31 * result + bClassItems.hashCode();
        result = 31 * result + cClassItems.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ClassifyResult(aClassItems=" + aClassItems + ", bClassItems=" + bClassItems + ", cClassItems=" + cClassItems + ")";
    }
}
