package com.elralio.aide.data.model;

import j2.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import k8.u_2;
import k8.y_2;

import r2.f_2;
import r2.g_2;

import r7.p_2;

import x7.EnumEntries;

public final class OrderIntegrity {
    /**
     * Allowed gap, in percentage points, between the computed fee percent and the stated rate.
     */
    private static final double RATE_TOL = 0.5d;
    // Warning tags this class sets on orders itself
    private static final Set<String> LOCAL_MARKS = g_2.x(new String[]{"SERVER_FEE_INCOMPLETE", "SERVER_NOT_STORED"});
    /**
     * Rounding noise below this is set to zero, but only for orders that take no commission.
     */
    private static final BigDecimal TOL = new BigDecimal("0.01");
    public static final OrderIntegrity INSTANCE = new OrderIntegrity();
    public static final String SERVER_FEE_INCOMPLETE = "SERVER_FEE_INCOMPLETE";
    public static final String SERVER_NOT_STORED = "SERVER_NOT_STORED";

    private OrderIntegrity() {
    }

    private final boolean hasTag(Order order, String tag) {
        return tags(order).contains(tag);
    }

    /**
     * Strips ¥, 元 and thousands commas, so "¥1,234.50元" becomes "1234.50". A blank, "—" or "-"
     * gives null. Zero and negative values are kept.
     */
    private final BigDecimal money(String s) {
        if (s == null) {
            return null;
        }
        String trimmed = y_2.f0(s).toString();
        String cleaned = y_2.T(y_2.T(y_2.T(trimmed, "¥", ""), "元", ""), ",", "");
        if (cleaned.length() == 0 || Intrinsics.areEqual(cleaned, "—") || Intrinsics.areEqual(cleaned, "-")) {
            return null;
        }
        return u_2.r(cleaned);
    }

    private final BigDecimal pos(Double d) {
        // A zero or negative amount counts as absent.
        return (d == null || d.doubleValue() <= 0.0d) ? null : BigDecimal.valueOf(d.doubleValue());
    }

    private final BigDecimal positive(BigDecimal bigDecimal) {
        return (bigDecimal == null || bigDecimal.signum() <= 0) ? null : bigDecimal;
    }

    /**
     * Returns false with no write when the tag is already in the wanted state. Removal drops every
     * copy of the tag. Any write trims the list and drops empty entries.
     */
    private final boolean setTag(Order order, String tag, boolean present) {
        List<String> tags = tags(order);
        if (tags.contains(tag) == present) {
            return false;
        }
        List updated;
        if (present) {
            updated = r7.u_2.e0(tags, tag);
        } else {
            updated = new ArrayList();
            for (String existing : tags) {
                if (!Intrinsics.areEqual(existing, tag)) {
                    updated.add(existing);
                }
            }
        }
        order.setWarningTags(r7.u_2.W(updated, ",", null, null, null, 62));
        return true;
    }

    /**
     * A null or blank field gives an empty list; each entry is trimmed and empty ones are dropped.
     */
    private final List<String> tags(Order order) {
        String warningTags = order.getWarningTags();
        if (warningTags == null) {
            warningTags = "";
        }
        Iterable parts = y_2.X(warningTags, new String[]{","});
        Collection trimmed = new ArrayList(p_2.G(parts));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            trimmed.add(y_2.f0(part).toString());
        }
        Collection nonEmpty = new ArrayList();
        Iterator trimmedIterator = ((List) trimmed).iterator();
        while (trimmedIterator.hasNext()) {
            Object next = trimmedIterator.next();
            if (((String) next).length() > 0) {
                nonEmpty.add(next);
            }
        }
        return (List) nonEmpty;
    }

    // Compares the fee the platform kept (fare minus the driver's labor income and subsidy) with its stated commission rate
    public final Fee fee(Order order) {
        Intrinsics.q(order, "o");
        if (order.getOrderStatus() == OrderStatus.CANCELLED) {
            return Fee.CANCELLED;
        }
        OrderStatus orderStatus = order.getOrderStatus();
        boolean paidOrUnknown = true;
        // A null status counts the same as PAID.
        if (!(orderStatus == null || orderStatus == OrderStatus.PAID)) {
            paidOrUnknown = false;
        }
        if (paidOrUnknown && serverSaysIncomplete(order)) {
            return Fee.MISSING_FEE;
        }
        BigDecimal totalIncome = money(order.getDriverTotalIncome());
        if (totalIncome == null) {
            totalIncome = pos(order.getActualAmount());
        }
        BigDecimal passengerFare = positive(money(order.getPassengerFareAmount()));
        BigDecimal passThrough = positive(money(order.getOtherUncutFee()));
        BigDecimal laborIncome = money(order.getDriverLaborIncome());
        // With no labor figure, it is total income minus the pass-through fee, because that fee is
        // never cut.
        if (laborIncome == null && totalIncome != null) {
            if (passThrough == null) {
                passThrough = BigDecimal.ZERO;
            }
            laborIncome = totalIncome.subtract(passThrough);
        }
        BigDecimal subsidy = positive(money(order.getSubsidyIncome()));
        String commissionRate = order.getCommissionRate();
        String rateText;
        rateText = (commissionRate == null || (rateText = y_2.f0(commissionRate).toString()) == null || rateText.length() <= 0) ? null : rateText;
        if (Intrinsics.areEqual(rateText, "—") || Intrinsics.areEqual(rateText, "-")) {
            rateText = null;
        }
        // "20%" parses as 20.0, in percent; Platform.commissionRate instead holds fractions such
        // as 0.2.
        Double rate = rateText != null ? u_2.s(y_2.f0(y_2.T(rateText, "%", "")).toString()) : null;
        boolean noCommissionText = (order.getOrderTag() != null && y_2.v(order.getOrderTag(), "本单不抽成", false)) ? true : (rateText != null && y_2.v(rateText, "不抽成", false));
        // A stated rate of 0 also means no commission.
        boolean noCommission = noCommissionText || (rate != null && Intrinsics.areEqual(rate, 0.0d));
        if (passengerFare == null || laborIncome == null) {
            return paidOrUnknown ? Fee.MISSING_FEE : Fee.OTHER;
        }
        // With no commission and no subsidy figure, labor income above the fare is taken as
        // subsidy. Example: fare 50 and labor 55 give subsidy 5 and a fee of 0.
        if (subsidy == null && noCommission && laborIncome.compareTo(passengerFare) > 0) {
            subsidy = laborIncome.subtract(passengerFare);
        }
        if (subsidy == null) {
            subsidy = BigDecimal.ZERO;
        }
        // Can be negative when the driver got more than the fare. That gives a negative percent.
        BigDecimal difference = passengerFare.subtract(laborIncome.subtract(subsidy));
        if (noCommission && difference.abs().compareTo(TOL) <= 0) {
            difference = BigDecimal.ZERO;
        }
        BigDecimal feeAmount = difference.setScale(2, RoundingMode.HALF_UP);
        // The fare is above zero here, so the division cannot be by zero.
        BigDecimal feePercent = feeAmount.multiply(BigDecimal.valueOf(100)).divide(passengerFare, 1, RoundingMode.HALF_UP);
        if (noCommission) {
            return feeAmount.signum() == 0 ? Fee.CONSISTENT : Fee.RATE_MISMATCH;
        } else if (rate == null) {
            return Fee.NO_PLATFORM_RATE;
        } else {
            return Math.abs(feePercent.doubleValue() - rate.doubleValue()) <= RATE_TOL ? Fee.CONSISTENT : Fee.RATE_MISMATCH;
        }
    }

    public final boolean markServerIncomplete(Order order) {
        Intrinsics.q(order, "o");
        return setTag(order, SERVER_FEE_INCOMPLETE, true);
    }

    public final boolean missingFee(Order order) {
        Intrinsics.q(order, "o");
        return fee(order) == Fee.MISSING_FEE;
    }

    public final boolean needsReview(Order order) {
        Intrinsics.q(order, "o");
        // Checked first, so the fee is not computed for orders that are not on the server.
        if (notOnServer(order)) {
            return true;
        }
        Fee fee = fee(order);
        return fee == Fee.MISSING_FEE || fee == Fee.RATE_MISMATCH;
    }

    public final boolean notOnServer(Order order) {
        Intrinsics.q(order, "o");
        return hasTag(order, SERVER_NOT_STORED);
    }

    public final boolean serverSaysIncomplete(Order order) {
        Intrinsics.q(order, "o");
        return hasTag(order, SERVER_FEE_INCOMPLETE);
    }

    public final boolean setNotOnServer(Order order, boolean present) {
        Intrinsics.q(order, "o");
        return setTag(order, SERVER_NOT_STORED, present);
    }

    public final boolean setServerIncomplete(Order order, boolean present) {
        Intrinsics.q(order, "o");
        return setTag(order, SERVER_FEE_INCOMPLETE, present);
    }

    /**
     * Drops the two tags this class sets and keeps the rest in order. Null input gives "".
     */
    public final String stripLocalMarks(String warningTags) {
        Iterable parts = y_2.X(warningTags != null ? warningTags : "", new String[]{","});
        Collection trimmed = new ArrayList(p_2.G(parts));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            trimmed.add(y_2.f0(part).toString());
        }
        Collection kept = new ArrayList();
        for (Object next : (List) trimmed) {
            String tag = (String) next;
            if (!(tag.length() > 0)) {
                tag = null;
            }
            if (!(tag == null || LOCAL_MARKS.contains(tag))) {
                kept.add(next);
            }
        }
        return r7.u_2.W((List) kept, ",", null, null, null, 62);
    }

    /**
     * CANCELLED and OTHER come only from the status check, not from the amounts.
     */
    public enum Fee {
        CONSISTENT,
        NO_PLATFORM_RATE,
        MISSING_FEE,
        RATE_MISMATCH,
        CANCELLED,
        OTHER;

        private static final EnumEntries $ENTRIES = f_2.f(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
