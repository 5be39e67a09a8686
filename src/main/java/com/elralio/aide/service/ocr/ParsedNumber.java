package com.elralio.aide.service.ocr;

/**
 * Numbers read from one fee-structure text such as "里程费(12.5公里)23.40元": the kilometres and
 * minutes given in parentheses, the yuan amount, and the kilometre and minute texts as matched.
 * Every part is null when the text does not hold it.
 */
public final class ParsedNumber {
    private final Double km;
    private final Double min;
    private final Double amount;
    private final String kmText;
    private final String minText;

    public ParsedNumber() {
        this(null, null, null, null, null);
    }

    public ParsedNumber(Double km, Double min, Double amount, String kmText, String minText) {
        this.km = km;
        this.min = min;
        this.amount = amount;
        this.kmText = kmText;
        this.minText = minText;
    }

    public final Double getKm() {
        return km;
    }

    public final Double getMin() {
        return min;
    }

    public final Double getAmount() {
        return amount;
    }
}
