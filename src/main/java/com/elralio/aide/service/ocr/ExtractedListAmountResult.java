/*
 * Holds amounts read from a list page together with card time strings and an integer-to-integer
 * map of card y coordinates. The fields are final and set once in the constructor; equals,
 * hashCode and toString each cover all three fields, while getters expose only the amounts and the
 * times.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class ExtractedListAmountResult {
    private final List<Double> amounts;
    private final Map<Integer, Integer> cardYCoords;
    private final List<String> cardTimes;

    /**
     * Only amounts and cardTimes are null-checked. cardYCoords must still be non-null because
     * hashCode calls its hashCode() directly.
     */
    public ExtractedListAmountResult(List<Double> amounts, List<String> cardTimes, Map<Integer, Integer> cardYCoords) {
        Intrinsics.checkNotNullParameter(amounts, "amounts");
        Intrinsics.checkNotNullParameter(cardTimes, "cardTimes");
        this.amounts = amounts;
        this.cardYCoords = cardYCoords;
        this.cardTimes = cardTimes;
    }

    public final List<Double> getAmounts() {
        return this.amounts;
    }

    public final List<String> getCardTimes() {
        return this.cardTimes;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ExtractedListAmountResult)) {
            return false;
        }
        ExtractedListAmountResult extractedListAmountResult = (ExtractedListAmountResult) object;
        // Fields are compared in the order amounts, cardYCoords, cardTimes; Intrinsics.areEqual
        // treats two nulls as equal, and list and map equality is element by element.
        if (!Intrinsics.areEqual(this.amounts, extractedListAmountResult.amounts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardYCoords, extractedListAmountResult.cardYCoords)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardTimes, extractedListAmountResult.cardTimes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three hashes as (amounts * 31 + cardYCoords) * 31 + cardTimes; with hashes 1,
        // 2 and 3 this gives (31 + 2) * 31 + 3 = 1026, and int overflow simply wraps.
        return this.cardTimes.hashCode() + ((this.cardYCoords.hashCode() + (this.amounts.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        List<Double> amounts = this.amounts;
        Map<Integer, Integer> cardYCoords = this.cardYCoords;
        List<String> cardTimes = this.cardTimes;
        StringBuilder sb = new StringBuilder("ExtractedListAmountResult(amounts=");
        sb.append(amounts);
        sb.append(", cardYCoords=");
        sb.append(cardYCoords);
        sb.append(", cardTimes=");
        sb.append(cardTimes);
        sb.append(")");
        return sb.toString();
    }
}
