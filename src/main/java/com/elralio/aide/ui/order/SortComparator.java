package com.elralio.aide.ui.order;

import com.bumptech.glide.e_2;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.PlatformBreakdown;

import j2.b_2;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

/**
 * type selects the sort key. Cases 4, 6 and 8 pass o2's value first, the reverse of the argument
 * order in the other cases.
 */
public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.type) {
            case 0:
                return e_2.m(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 1:
                return e_2.m(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 2:
                return e_2.m(((Order) o1).getOrderTime(), ((Order) o2).getOrderTime());
            case 3:
                return e_2.m(((Scored) o1).getTier(), ((Scored) o2).getTier());
            case 4:
                return e_2.m((Double) ((q7.m_2) o2).e(), (Double) ((q7.m_2) o1).e());
            case 5:
                return e_2.m((LocalDate) ((q7.f_2) o1).c(), (LocalDate) ((q7.f_2) o2).c());
            case 6:
                return e_2.m((LocalDate) ((q7.f_2) o2).c(), (LocalDate) ((q7.f_2) o1).c());
            case 7:
                return e_2.m((Integer) ((Map.Entry) o1).getKey(), (Integer) ((Map.Entry) o2).getKey());
            case 8:
                return e_2.m(((PlatformBreakdown) o2).getTotalAmount(), ((PlatformBreakdown) o1).getTotalAmount());
            default:
                String left = (String) o1;
                String right = (String) o2;
                b_2.q(left, "a");
                b_2.q(right, "b");
                int min = Math.min(left.length(), right.length());
                // The first four characters are not compared.
                for (int i = 4; i < min; i++) {
                    char leftChar = left.charAt(i);
                    char rightChar = right.charAt(i);
                    if (leftChar != rightChar) {
                        return b_2.s(leftChar, rightChar) < 0 ? -1 : 1;
                    }
                }
                // Once characters from index 4 on match, the shorter string sorts first. "ab12X"
                // vs "cd12XY" gives -1, and "aaaaX" vs "bbbbX" gives 0. Strings of length 4 or
                // less compare by length alone.
                if (left.length() == right.length()) {
                    return 0;
                }
                return left.length() >= right.length() ? 1 : -1;
        }
    }
}
