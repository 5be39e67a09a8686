/*
 * Pairs a points balance with its PointsLevel, plus a pointsToNextLevel count that is always 0,
 * because the only constructor sets it so and the field is final. Equality, hashing and toString
 * cover all three fields.
 */
package app.points;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class PointsInfo {
    private final int balance;

    private final int pointsToNextLevel;

    private final PointsLevel level;

    public PointsInfo(int balance, PointsLevel level) {
        // A null level throws here, so hashCode can later call level.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(level, "level");
        this.balance = balance;
        this.level = level;
        this.pointsToNextLevel = 0;
    }

    public final int getBalance() {
        return this.balance;
    }

    public final PointsLevel getLevel() {
        return this.level;
    }

    public final int getPointsToNextLevel() {
        return this.pointsToNextLevel;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointsInfo other)) return false;
        if (this.balance != other.balance) return false;
        // Reference comparison is enough, because each enum constant is a single instance.
        if (this.level != other.level) return false;
        if (this.pointsToNextLevel != other.pointsToNextLevel) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.balance);
        // This hash folds in the fields in order: balance, then level, then pointsToNextLevel,
        // each step multiplying the running result by 31.
        result = result * 31 + this.level.hashCode();
        result = result * 31 + Integer.hashCode(this.pointsToNextLevel);
        return result;
    }

    @Override
    public final String toString() {
        int i = this.balance;
        PointsLevel pl = this.level;
        int i2 = this.pointsToNextLevel;
        StringBuilder sb = new StringBuilder("PointsInfo(balance=");
        sb.append(i);
        sb.append(", level=");
        sb.append(pl);
        sb.append(", pointsToNextLevel=");
        // For balance 120 and SKILLED, the text begins PointsInfo(balance=120, level=SKILLED,
        // pointsToNextLevel=, and appendIntAndBuild adds the count and the closing parenthesis.
        return DedupHelpers.appendIntAndBuild(sb, i2, ")");
    }
}
