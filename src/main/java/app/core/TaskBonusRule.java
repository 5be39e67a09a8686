/*
 * Holds a reward rule as seven nullable Doubles: a base task amount and three threshold-and-bonus
 * pairs, which ContractPayloadBuilder copies into its finalResult JSON object. Instances are
 * immutable, and equals, hashCode and toString all cover the same seven fields in the same order.
 */
package app.core;

import java.util.Objects;

public final class TaskBonusRule {
    private final Double baseTaskAmount;
    private final Double bonusThreshold1;
    private final Double bonusAmount1;
    private final Double bonusThreshold2;
    private final Double bonusAmount2;
    private final Double bonusThreshold3;
    private final Double bonusAmount3;

    /**
     * No check is made: any field may be null, and thresholds are not required to rise from 1 to
     * 3.
     */
    public TaskBonusRule(Double baseTaskAmount, Double bonusThreshold1, Double bonusAmount1, Double bonusThreshold2, Double bonusAmount2, Double bonusThreshold3, Double bonusAmount3) {
        this.baseTaskAmount = baseTaskAmount;
        this.bonusThreshold1 = bonusThreshold1;
        this.bonusAmount1 = bonusAmount1;
        this.bonusThreshold2 = bonusThreshold2;
        this.bonusAmount2 = bonusAmount2;
        this.bonusThreshold3 = bonusThreshold3;
        this.bonusAmount3 = bonusAmount3;
    }

    public final Double getBaseTaskAmount() { return baseTaskAmount; }
    public final Double getBonusThreshold1() { return bonusThreshold1; }
    public final Double getBonusAmount1() { return bonusAmount1; }
    public final Double getBonusThreshold2() { return bonusThreshold2; }
    public final Double getBonusAmount2() { return bonusAmount2; }
    public final Double getBonusThreshold3() { return bonusThreshold3; }
    public final Double getBonusAmount3() { return bonusAmount3; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskBonusRule)) return false;
        TaskBonusRule that = (TaskBonusRule) o;
        // Objects.equals with Double.equals treats two nulls as equal, counts NaN as equal to NaN,
        // and tells 0.0 and -0.0 apart.
        return Objects.equals(baseTaskAmount, that.baseTaskAmount) &&
               Objects.equals(bonusThreshold1, that.bonusThreshold1) &&
               Objects.equals(bonusAmount1, that.bonusAmount1) &&
               Objects.equals(bonusThreshold2, that.bonusThreshold2) &&
               Objects.equals(bonusAmount2, that.bonusAmount2) &&
               Objects.equals(bonusThreshold3, that.bonusThreshold3) &&
               Objects.equals(bonusAmount3, that.bonusAmount3);
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, and each step multiplies the running value by 31 before
        // adding the next field, so with all seven fields null the result is 0. Because it uses
        // Double.hashCode, values equal under equals always hash alike.
        int result = baseTaskAmount == null ? 0 : baseTaskAmount.hashCode(); result = 31 * result + (bonusThreshold1 == null ? 0 : bonusThreshold1.hashCode()); result = 31 * result + (bonusAmount1 == null ? 0 : bonusAmount1.hashCode()); result = 31 * result + (bonusThreshold2 == null ? 0 : bonusThreshold2.hashCode()); result = 31 * result + (bonusAmount2 == null ? 0 : bonusAmount2.hashCode()); result = 31 * result + (bonusThreshold3 == null ? 0 : bonusThreshold3.hashCode()); result = 31 * result + (bonusAmount3 == null ? 0 : bonusAmount3.hashCode()); return result;
    }

    @Override
    public final String toString() {
        // Output starts with "ActualFields(" and lists name=value pairs in field order, printing a
        // null field as, for example, baseTaskAmount=null.
        return "ActualFields(baseTaskAmount=" + baseTaskAmount + ", bonusThreshold1=" + bonusThreshold1 + ", bonusAmount1=" + bonusAmount1 + ", bonusThreshold2=" + bonusThreshold2 + ", bonusAmount2=" + bonusAmount2 + ", bonusThreshold3=" + bonusThreshold3 + ", bonusAmount3=" + bonusAmount3 + ")";
    }
}
