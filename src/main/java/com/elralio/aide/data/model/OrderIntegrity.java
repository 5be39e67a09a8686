/*
 * Classifies an order's fee breakdown against its stated commission and manages two warning tags
 * kept in the order's comma-separated warningTags string. fee() parses money text into BigDecimal,
 * derives labor income and subsidy when they are absent, turns the platform's cut into a percent
 * of the passenger fare and compares it with the parsed rate. A SERVER_FEE_INCOMPLETE tag forces
 * MISSING_FEE for paid or status-less orders, and needsReview combines the SERVER_NOT_STORED tag
 * with the fee result. All tag reads and writes go through tags() and setTag().
 */
package com.elralio.aide.data.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderIntegrity {
    /**
     * Allowed gap in percentage points between the computed fee percent and the stated rate; 20.4
     * against 20 passes, 20.6 does not.
     */
    private static final double RATE_TOL = 0.5d;
    // Warning tags this class sets on orders itself
    private static final Set<String> LOCAL_MARKS = SetsKt.setOf(new String[]{"SERVER_FEE_INCOMPLETE", "SERVER_NOT_STORED"});
    /**
     * One cent, used only for no-commission orders to snap a tiny difference to zero.
     */
    private static final BigDecimal TOL = new BigDecimal("0.01");
    public static final OrderIntegrity INSTANCE = new OrderIntegrity();
    public static final String SERVER_FEE_INCOMPLETE = "SERVER_FEE_INCOMPLETE";
    public static final String SERVER_NOT_STORED = "SERVER_NOT_STORED";

    private OrderIntegrity() {
    }

    /**
     * Matches whole trimmed tags exactly, so " SERVER_NOT_STORED " counts but a tag merely
     * containing it does not.
     */
    private static boolean hasTag(Order order, String tag) {
        return tags(order).contains(tag);
    }

    /**
     * Strips ¥, 元 and commas after trimming; empty text or a lone dash gives null, and unlike
     * OrderMoney zero and negative amounts survive, so "¥1,234.50" gives 1234.50.
     */
    private static BigDecimal money(String s) {
        if (s == null) {
            return null;
        }
        String trimmed = StringsKt.trim((CharSequence) s).toString();
        String cleaned = trimmed.replace("¥", "").replace("元", "").replace(",", "");
        if (cleaned.length() == 0 || Intrinsics.areEqual(cleaned, "—") || Intrinsics.areEqual(cleaned, "-")) {
            return null;
        }
        return StringsKt.toBigDecimalOrNull(cleaned);
    }

    private static BigDecimal pos(Double d) {
        // BigDecimal.valueOf goes through Double.toString, so 12.3 stays 12.3 instead of its
        // binary expansion.
        return (d == null || d.doubleValue() <= 0.0d) ? null : BigDecimal.valueOf(d.doubleValue());
    }

    private static BigDecimal positive(BigDecimal bigDecimal) {
        return (bigDecimal == null || bigDecimal.signum() <= 0) ? null : bigDecimal;
    }

    private static boolean setTag(Order order, String tag, boolean present) {
        List<String> tags = tags(order);
        // Returns false without rewriting when the tag is already in the wanted state, so callers
        // learn whether anything changed.
        if (tags.contains(tag) == present) {
            return false;
        }
        List updated;
        if (present) {
            updated = CollectionsKt.plus(tags, tag);
        } else {
            updated = new ArrayList();
            for (String existing : tags) {
                if (!Intrinsics.areEqual(existing, tag)) {
                    updated.add(existing);
                }
            }
        }
        // Rewrites from the cleaned list, so blanks and spaces vanish: "A, ,B" plus X is stored as
        // "A,B,X"; removal drops every copy of the tag.
        order.setWarningTags(String.join(",", updated));
        return true;
    }

    private static List<String> tags(Order order) {
        String warningTags = order.getWarningTags();
        // A null string reads as an empty list, so every tag check on a fresh order is false.
        if (warningTags == null) {
            warningTags = "";
        }
        Iterable parts = StringsKt.split(warningTags, new String[]{","}, false, 0);
        Collection trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            trimmed.add(StringsKt.trim((CharSequence) part).toString());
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
    public static Fee fee(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        // Checked before anything else, so a cancelled order never reports MISSING_FEE even when
        // tagged.
        if (order.getOrderStatus() == OrderStatus.CANCELLED) {
            return Fee.CANCELLED;
        }
        OrderStatus orderStatus = order.getOrderStatus();
        // Only PAID or a null status count here; other statuses fall to OTHER when amounts are
        // missing and ignore the server tag.
        boolean paidOrUnknown = true;
        if (!(orderStatus == null || orderStatus == OrderStatus.PAID)) {
            paidOrUnknown = false;
        }
        if (paidOrUnknown && serverSaysIncomplete(order)) {
            return Fee.MISSING_FEE;
        }
        BigDecimal totalIncome = money(order.getDriverTotalIncome());
        if (totalIncome == null) {
            // Falls back to actualAmount, used only when positive.
            totalIncome = pos(order.getActualAmount());
        }
        BigDecimal passengerFare = positive(money(order.getPassengerFareAmount()));
        BigDecimal passThrough = positive(money(order.getOtherUncutFee()));
        BigDecimal laborIncome = money(order.getDriverLaborIncome());
        // Derives labor as total minus pass-through, e.g. total 58 with uncut fee 8 gives 50.
        if (laborIncome == null && totalIncome != null) {
            if (passThrough == null) {
                passThrough = BigDecimal.ZERO;
            }
            laborIncome = totalIncome.subtract(passThrough);
        }
        BigDecimal subsidy = positive(money(order.getSubsidyIncome()));
        String commissionRate = order.getCommissionRate();
        String rateText;
        rateText = (commissionRate == null || (rateText = StringsKt.trim((CharSequence) commissionRate).toString()) == null || rateText.length() <= 0) ? null : rateText;
        if (Intrinsics.areEqual(rateText, "—") || Intrinsics.areEqual(rateText, "-")) {
            rateText = null;
        }
        // Drops "%" before parsing, so "20%" gives 20.0 and wording such as 不抽成 gives null.
        Double rate = rateText != null ? StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) rateText.replace("%", "")).toString()) : null;
        boolean noCommissionText = (order.getOrderTag() != null && order.getOrderTag().contains("本单不抽成")) ? true : (rateText != null && rateText.contains("不抽成"));
        // A rate parsing to exactly zero also counts as no commission, as do the 不抽成 markers in
        // the order tag or rate text.
        boolean noCommission = noCommissionText || (rate != null && Intrinsics.areEqual(rate, 0.0d));
        if (passengerFare == null || laborIncome == null) {
            // Paid or status-less orders missing fare or labor are MISSING_FEE; others are OTHER.
            return paidOrUnknown ? Fee.MISSING_FEE : Fee.OTHER;
        }
        // For no-commission orders without a subsidy, labor above the fare is taken as subsidy:
        // fare 30, labor 33 gives subsidy 3, difference 0, CONSISTENT.
        if (subsidy == null && noCommission && laborIncome.compareTo(passengerFare) > 0) {
            subsidy = laborIncome.subtract(passengerFare);
        }
        if (subsidy == null) {
            subsidy = BigDecimal.ZERO;
        }
        // The platform's cut: fare 100, labor 82, subsidy 2 gives 100 - 80 = 20.
        BigDecimal difference = passengerFare.subtract(laborIncome.subtract(subsidy));
        if (noCommission && difference.abs().compareTo(TOL) <= 0) {
            difference = BigDecimal.ZERO;
        }
        BigDecimal feeAmount = difference.setScale(2, RoundingMode.HALF_UP);
        // Percent of fare to one decimal, so a cut of 20 on fare 100 gives 20.0; fare is positive
        // here, so the divide cannot hit zero.
        BigDecimal feePercent = feeAmount.multiply(BigDecimal.valueOf(100)).divide(passengerFare, 1, RoundingMode.HALF_UP);
        if (noCommission) {
            // No-commission orders pass only when the cut is zero after the one-cent snap.
            return feeAmount.signum() == 0 ? Fee.CONSISTENT : Fee.RATE_MISMATCH;
        } else if (rate == null) {
            // Amounts are complete but no numeric rate could be read to compare against.
            return Fee.NO_PLATFORM_RATE;
        } else {
            return Math.abs(feePercent.doubleValue() - rate.doubleValue()) <= RATE_TOL ? Fee.CONSISTENT : Fee.RATE_MISMATCH;
        }
    }

    /**
     * Same as setServerIncomplete with true; returns whether warningTags changed.
     */
    public static boolean markServerIncomplete(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        return setTag(order, SERVER_FEE_INCOMPLETE, true);
    }

    public static boolean missingFee(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        // Runs the full fee() classification.
        return fee(order) == Fee.MISSING_FEE;
    }

    public static boolean needsReview(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        // The not-stored tag decides on its own, before any fee parsing.
        if (notOnServer(order)) {
            return true;
        }
        Fee fee = fee(order);
        // NO_PLATFORM_RATE, CONSISTENT, CANCELLED and OTHER do not need review.
        return fee == Fee.MISSING_FEE || fee == Fee.RATE_MISMATCH;
    }

    public static boolean notOnServer(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        return hasTag(order, SERVER_NOT_STORED);
    }

    public static boolean serverSaysIncomplete(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        return hasTag(order, SERVER_FEE_INCOMPLETE);
    }

    public static boolean setNotOnServer(Order order, boolean present) {
        Intrinsics.checkNotNullParameter(order, "o");
        return setTag(order, SERVER_NOT_STORED, present);
    }

    public static boolean setServerIncomplete(Order order, boolean present) {
        Intrinsics.checkNotNullParameter(order, "o");
        return setTag(order, SERVER_FEE_INCOMPLETE, present);
    }

    /**
     * Works on a raw string rather than an Order: null gives "", blanks and both local tags are
     * dropped and other tags keep their order, so "A, SERVER_NOT_STORED,B" gives "A,B".
     */
    public static String stripLocalMarks(String warningTags) {
        Iterable parts = StringsKt.split(warningTags != null ? warningTags : "", new String[]{","}, false, 0);
        Collection trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            trimmed.add(StringsKt.trim((CharSequence) part).toString());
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
        return String.join(",", (List<String>) kept);
    }

    /**
     * Outcome of fee(): CANCELLED is decided before any parsing, MISSING_FEE and OTHER cover
     * missing amounts by status, and RATE_MISMATCH or CONSISTENT compare the cut with the rate.
     */
    public enum Fee {
        CONSISTENT,
        NO_PLATFORM_RATE,
        MISSING_FEE,
        RATE_MISMATCH,
        CANCELLED,
        OTHER;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
