/*
 * An immutable value holding the profile dashboard figures: today's and total earnings and order
 * counts, points, level name, growth value, upload count and accuracy. The no-argument constructor
 * gives all-zero figures with a default level text, which the view model uses as its starting
 * state. equals, hashCode and toString cover all nine fields.
 */
package com.elralio.aide.ui.profile;

public final class ProfileData {
    private final double todayEarning;
    private final int todayOrders;
    private final double totalEarning;
    private final int totalOrders;
    private final int points;
    private final String level;
    private final int growthValue;
    private final int uploadCount;
    private final double accuracy;

    public ProfileData() {
        this(0.0, 0, 0.0, 0, 0, "\u65b0\u624b", 0, 0, 0.0);
    }

    public ProfileData(double todayEarning, int todayOrders, double totalEarning, int totalOrders, int points, String level, int growthValue, int uploadCount, double accuracy) {
        super();
        // A null level throws a NullPointerException here, which lets equals, hashCode and
        // toString use level without checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(level, "level");
        this.todayEarning = todayEarning;
        this.todayOrders = todayOrders;
        this.totalEarning = totalEarning;
        this.totalOrders = totalOrders;
        this.points = points;
        this.level = level;
        this.growthValue = growthValue;
        this.uploadCount = uploadCount;
        this.accuracy = accuracy;
    }

    @Override
    public final String toString() {
        return "ProfileData(todayEarning=" + this.todayEarning + ", todayOrders=" + this.todayOrders + ", totalEarning=" + this.totalEarning + ", totalOrders=" + this.totalOrders + ", points=" + this.points + ", level=" + this.level + ", growthValue=" + this.growthValue + ", uploadCount=" + this.uploadCount + ", accuracy=" + this.accuracy + ")";
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, overflow wrapping. For an
        // all-zero instance every other term is 0, so the result is level.hashCode() * 29791 (31
        // cubed, from the last three steps).
        int result = Double.hashCode(this.todayEarning);
        result = ((result * 31 + Integer.hashCode(this.todayOrders)) * 31 + Double.hashCode(this.totalEarning)) * 31 + Integer.hashCode(this.totalOrders);
        result = result * 31 + Integer.hashCode(this.points);
        result = result * 31 + this.level.hashCode();
        result = result * 31 + Integer.hashCode(this.growthValue);
        result = result * 31 + Integer.hashCode(this.uploadCount);
        return result * 31 + Double.hashCode(this.accuracy);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileData)) {
            return false;
        } else {
            ProfileData that = (ProfileData) other;
            // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which keeps equals
            // consistent with Double.hashCode.
            if (Double.compare(this.todayEarning, that.todayEarning) != 0) {
                return false;
            } else if (this.todayOrders != that.todayOrders) {
                return false;
            } else if (Double.compare(this.totalEarning, that.totalEarning) != 0) {
                return false;
            } else if (this.totalOrders != that.totalOrders) {
                return false;
            } else if (this.points != that.points) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.level, that.level)) {
                return false;
            } else if (this.growthValue != that.growthValue) {
                return false;
            } else if (this.uploadCount != that.uploadCount) {
                return false;
            } else {
                return Double.compare(this.accuracy, that.accuracy) == 0;
            }
        }
    }
}
