/*
 * Holds the four values OrderDedupEngine.buildFingerprint derives from an order (calendar date,
 * normalized route, driver income and two-minute time window) as one immutable value. equals and
 * hashCode cover all four fields, so two fingerprints are equal only when every field matches. The
 * engine does not use that equality; it reads the first three fields through getters and compares
 * them one by one.
 */
package dedup;

import java.math.BigDecimal;
import kotlin.jvm.internal.Intrinsics;

/**
 * 订单四维硬查重指纹。
 */
public final class DedupFingerprint {
    private final String orderDate;
    private final String routeKey;
    /**
     * BigDecimal equality also compares scale, so the setScale(2) in buildFingerprint is what
     * makes "12.3" and "12.30" equal here.
     */
    private final BigDecimal driverIncome;
    /**
     * No getter exposes this field; it is read only by equals, hashCode and toString.
     */
    private final String timeWindow;

    /**
     * @param orderDate    日历日期 "yyyy-MM-dd"（无时间时为 "UNKNOWN_DATE"）
     * @param routeKey     标准化路线 "起点→终点"
     * @param driverIncome 司机总收入（保留两位小数，无法解析→ZERO）
     * @param timeWindow   时间窗口 "HH:MM"（2分钟粒度）
     */
    public DedupFingerprint(String orderDate, String routeKey, BigDecimal driverIncome, String timeWindow) {
        // Only routeKey is checked for null; the other arguments are stored as given.
        Intrinsics.checkNotNullParameter(routeKey, "routeKey");
        this.orderDate = orderDate;
        this.routeKey = routeKey;
        this.driverIncome = driverIncome;
        this.timeWindow = timeWindow;
    }

    public BigDecimal getDriverIncome() { return driverIncome; }
    public String getOrderDate() { return orderDate; }
    public String getRouteKey() { return routeKey; }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DedupFingerprint)) {
            return false;
        } else {
            DedupFingerprint that = (DedupFingerprint)other;
            if (!Intrinsics.areEqual(this.orderDate, that.orderDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.routeKey, that.routeKey)) {
                return false;
            } else if (!Intrinsics.areEqual(this.driverIncome, that.driverIncome)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeWindow, that.timeWindow)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as a Kotlin data class: each step adds the next
        // field's hash and multiplies by 31, and timeWindow's hash is added last without a
        // multiply.
        int result = this.orderDate.hashCode() * 31;
        int routeHash = DedupHelpers.hashStringMix(this.routeKey, result, 31);
        result = (this.driverIncome.hashCode() + routeHash) * 31;
        return this.timeWindow.hashCode() + result;
    }

    @Override
    public String toString() {
        String orderDate = this.orderDate;
        String routeKey = this.routeKey;
        BigDecimal driverIncome = this.driverIncome;
        String timeWindow = this.timeWindow;
        return DedupHelpers.quintBuilder("DedupFingerprint(orderDate=", orderDate, ", routeKey=", routeKey, ", driverIncome=").append(driverIncome).append(", timeWindow=").append(timeWindow).append(")").toString();
    }
}
