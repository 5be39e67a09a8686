/*
 * A ProfitError case carrying the amount still needed; equality, hashing and the text form all
 * depend only on that number.
 */
package com.elralio.aide.ui.profit;


public final class InsufficientAmount extends ProfitError {
    private final int need;

    public InsufficientAmount(int need) {
        this.need = need;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsufficientAmount)) {
            return false;
        }
        InsufficientAmount other = (InsufficientAmount) o;
        // Two instances with the same need, say 50 and 50, are equal and hash alike, which matches
        // hashCode.
        return this.need == other.need;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.need);
    }

    @Override
    public final String toString() {
        return "NotEnough(need=" + this.need + ")";
    }

    public final int getNeed() {
        return this.need;
    }
}
