package com.elralio.aide.service.ocr;

import j2.b_2;

import java.util.List;
import java.util.Map;

/**
 * Immutable result of list-page amount extraction, holding the amounts, card times and card Y
 * coordinates. Equality and hashing cover all three fields.
 */
public final class ExtractedListAmountResult {
    private final List amounts;
    private final Map cardYCoords;
    private final List cardTimes;

    /**
     * Only amounts and cardTimes go through b_2.q. cardYCoords must still be non-null because
     * hashCode calls its hashCode() directly.
     */
    public ExtractedListAmountResult(List amounts, List cardTimes, Map cardYCoords) {
        b_2.q(amounts, "amounts");
        b_2.q(cardTimes, "cardTimes");
        this.amounts = amounts;
        this.cardYCoords = cardYCoords;
        this.cardTimes = cardTimes;
    }

    public final List getAmounts() {
        return this.amounts;
    }

    public final List getCardTimes() {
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
        if (!b_2.d(this.amounts, extractedListAmountResult.amounts)) {
            return false;
        }
        if (!b_2.d(this.cardYCoords, extractedListAmountResult.cardYCoords)) {
            return false;
        }
        if (!b_2.d(this.cardTimes, extractedListAmountResult.cardTimes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with multiplier 31 in the same order equals compares them:
        // (amounts*31 + cardYCoords)*31 + cardTimes.
        return this.cardTimes.hashCode() + ((this.cardYCoords.hashCode() + (this.amounts.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        List amounts = this.amounts;
        Map cardYCoords = this.cardYCoords;
        List cardTimes = this.cardTimes;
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
