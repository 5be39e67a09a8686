/*
 * One comparator class serves many sorts; the type code passed in picks the element kind, the key
 * and the direction. Each branch casts its arguments to the type it expects, so passing the wrong
 * kind throws ClassCastException.
 */
package com.elralio.aide.ui.order;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.PlatformBreakdown;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // compareValues ranks null below any non-null value.
        switch (this.type) {
            case 0:
                // Cases 0 to 2 are identical: Orders in ascending order of time.
                return ComparisonsKt.compareValues(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 1:
                return ComparisonsKt.compareValues(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 2:
                return ComparisonsKt.compareValues(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 3:
                return ComparisonsKt.compareValues(((Scored) o1).getTier(), ((Scored) o2).getTier());
            case 4:
                // Case 4 swaps the operands, giving descending order by the Triple's second
                // Double. Case 6 does the same for Pair dates, and case 8 for totals.
                return ComparisonsKt.compareValues((Double) ((Triple) o2).getSecond(), (Double) ((Triple) o1).getSecond());
            case 5:
                return ComparisonsKt.compareValues((LocalDate) ((Pair) o1).getFirst(), (LocalDate) ((Pair) o2).getFirst());
            case 6:
                return ComparisonsKt.compareValues((LocalDate) ((Pair) o2).getFirst(), (LocalDate) ((Pair) o1).getFirst());
            case 7:
                // Ascending order by the Integer key of a map entry.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o1).getKey(), (Integer) ((Map.Entry) o2).getKey());
            case 8:
                return ComparisonsKt.compareValues(((PlatformBreakdown) o2).getTotalAmount(), ((PlatformBreakdown) o1).getTotalAmount());
            default:
                // Other codes compare Strings. Characters from index 4 on are compared one by one,
                // and a tie falls back to length. For example, "abcdX1" sorts before "zzzzX2"
                // because '1' < '2' at index 5, despite the differing prefixes.
                String left = (String) o1;
                String right = (String) o2;
                Intrinsics.checkNotNullParameter(left, "a");
                Intrinsics.checkNotNullParameter(right, "b");
                int min = Math.min(left.length(), right.length());
                // The first four characters are not compared.
                for (int i = 4; i < min; i++) {
                    char leftChar = left.charAt(i);
                    char rightChar = right.charAt(i);
                    if (leftChar != rightChar) {
                        return Intrinsics.compare(leftChar, rightChar) < 0 ? -1 : 1;
                    }
                }
                // Strings of four characters or fewer are ordered only by length, so "ab" and "cd"
                // compare as equal. Otherwise the shorter string comes first.
                if (left.length() == right.length()) {
                    return 0;
                }
                return left.length() >= right.length() ? 1 : -1;
        }
    }
}
