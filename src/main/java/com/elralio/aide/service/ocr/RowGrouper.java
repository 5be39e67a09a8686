/*
 * Groups OCR text boxes into visual rows. Boxes with blank text are dropped and the rest sorted;
 * each box then joins the mergeable group, among the five most recent, whose average center y is
 * nearest, or starts a new group. The groups are sorted and each group's boxes sorted again to
 * form the returned rows.
 */
package com.elralio.aide.service.ocr;

import app.coordinator.SortComparator;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class RowGrouper {
    private static final double MAX_CENTER_Y_DIFF_RATIO = 0.45d;
    private static final double MIN_VERTICAL_OVERLAP_RATIO = 0.45d;
    private static final String SAME_ROW_SEPARATOR = "  ";
    public static final RowGrouper INSTANCE = new RowGrouper();

    /**
     * Midpoint of top and bottom; a box from 100 to 140 has center 120.0.
     */
    public static double centerY(TextBox textBox) {
        return (textBox.getTop() + textBox.getBottom()) / 2.0d;
    }

    public static List<List<TextBox>> groupIntoRows(List<TextBox> boxes) {
        ArrayList<TextBox> nonBlankBoxes = new ArrayList<>();
        for (TextBox next : boxes) {
            if (!StringsKt.isBlank(next.getText())) {
                nonBlankBoxes.add(next);
            }
        }
        // With no non-blank boxes an empty list is returned.
        if (nonBlankBoxes.isEmpty()) {
            return new ArrayList<>();
        }
        // sortedWith returns a new list, so the caller's boxes list keeps its order.
        List<TextBox> sortedBoxes = CollectionsKt.sortedWith(nonBlankBoxes, new ThenByFirstComparator(new SortComparator(11)));
        ArrayList<BoxGroup> groups = new ArrayList<>();
        for (TextBox textBox : sortedBoxes) {
            // Only the last few groups are candidates for the box's row.
            int max = Math.max(0, groups.size() - 5);
            // With 8 groups the search covers indices 3 to 7; an older group can no longer receive
            // boxes.
            int size = groups.size();
            BoxGroup bestGroup = null;
            double bestDistance = Double.MAX_VALUE;
            for (int i = max; i < size; i++) {
                BoxGroup candidate = groups.get(i);
                if (candidate.canMerge(textBox)) {
                    double distance = Math.abs(centerY(textBox) - candidate.getAverageCenterY());
                    // Strict less-than keeps the earlier group when two candidates are equally
                    // close.
                    if (distance < bestDistance) {
                        bestGroup = candidate;
                        bestDistance = distance;
                    }
                }
            }
            if (bestGroup != null) {
                bestGroup.add(textBox);
            } else {
                groups.add(new BoxGroup(textBox));
            }
        }
        List<BoxGroup> sortedGroups = CollectionsKt.sortedWith(groups, new SortComparator(12));
        ArrayList<List<TextBox>> rows = new ArrayList<>(sortedGroups.size());
        for (BoxGroup group : sortedGroups) {
            List<TextBox> groupBoxes = group.getBoxes();
            SortComparator sortComparator = new SortComparator(13);
            rows.add(CollectionsKt.sortedWith(groupBoxes, new ThenBySecondComparator(sortComparator)));
        }
        return rows;
    }
}
