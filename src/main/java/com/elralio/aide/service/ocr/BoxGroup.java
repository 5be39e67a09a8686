/*
 * Collects text boxes into one horizontal row. The group tracks the combined vertical extent of
 * all its boxes, plus running sums of centre Y and height. With these sums, canMerge can judge a
 * new box against the group's mean height and mean centre without rescanning the list. Callers
 * test a box with canMerge and then call add, because add itself accepts any box.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

/**
 * 行分组：收集文本框并跟踪组的上下边界
 */
public final class BoxGroup {
    private final List<TextBox> boxes;
    private int minTop;
    private int maxBottom;
    /**
     * The running totals are divided by boxes.size() to give the averages. Each height enters
     * clamped to at least 1.
     */
    private double sumCenterY;
    private double sumHeight;

    public BoxGroup(TextBox first) {
        this.boxes = kotlin.collections.CollectionsKt.mutableListOf(first);
        this.minTop = first.getTop();
        this.maxBottom = first.getBottom();
        this.sumCenterY = RowGrouper.centerY(first);
        this.sumHeight = Math.max(first.getBottom() - first.getTop(), 1);
    }

    public final boolean canMerge(TextBox box) {
        boolean merge;
        int height = box.getBottom() - box.getTop();
        double boxHeight = Math.max(height, 1);
        // The list is seeded in the constructor, so size() is at least 1. The mean height is
        // floored again at 1.0.
        double groupHeight = Math.max(this.sumHeight / this.boxes.size(), 1.0);
        int overlapY = Math.min(this.maxBottom, box.getBottom()) - Math.max(this.minTop, box.getTop());
        // 与已知行组纵向重叠足够大则合并
        double effectiveHeight = Math.min(groupHeight, boxHeight);
        // Overlap is taken against the group's full span from minTop to maxBottom, not its mean
        // box. Example: group 100–120 and box 110–130 overlap by 10; 10/20 = 0.5 ≥ 0.45, so the
        // box merges.
        if (overlapY > 0 && (double) overlapY / effectiveHeight >= 0.45) {
            return true;
        }
        double centerDistance = Math.abs(RowGrouper.centerY(box) - this.getAverageCenterY());
        // Fallback test: the centres must lie within 45% of the larger height. Example: mean
        // centre 110, box centre 118, heights 20 gives 8 ≤ 9, so the box merges.
        double threshold = Math.max(groupHeight, boxHeight) * 0.45;
        if (centerDistance <= threshold) {
            merge = true;
        } else {
            merge = false;
        }
        return merge;
    }

    public final void add(TextBox box) {
        this.boxes.add(box);
        if (box.getTop() < this.minTop) {
            this.minTop = box.getTop();
        }
        if (box.getBottom() > this.maxBottom) {
            this.maxBottom = box.getBottom();
        }
        double d = this.sumCenterY;
        this.sumCenterY = RowGrouper.centerY(box) + d;
        int height = box.getBottom() - box.getTop();
        this.sumHeight += Math.max(height, 1);
    }

    public final double getAverageCenterY() {
        return this.sumCenterY / this.boxes.size();
    }

    public final List getBoxes() {
        return this.boxes;
    }
}
