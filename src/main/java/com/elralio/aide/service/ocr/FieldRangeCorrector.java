/*
 * Repairs OCR-read numbers that fall outside a plausible per-field range, on the guess that the
 * value was scaled up by 10, 100 or 1000. correctField looks the field up in a fixed,
 * insertion-ordered table and returns in-range values unchanged. Otherwise it tries the divisors
 * in ascending order and takes the first quotient that lands in range. For the two mileage-fee
 * fields, a known distance adds a per-kilometre rate check on each candidate. getFieldRanges
 * exposes the same table for reporting.
 */
package com.elralio.aide.service.ocr;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * OCR 字段范围约束
 * OCR 识别后强制按字段范围纠错，超出范围则尝试除 10/100/1000 还原
 */
public final class FieldRangeCorrector {

    private static final String TAG = "OcrCorrector";

    public static final FieldRangeCorrector INSTANCE = new FieldRangeCorrector();

    /** 字段范围映射表（保持插入顺序） */
    private static final Map<String, FieldRange> FIELD_RANGES = kotlin.collections.MapsKt.linkedMapOf(
            new kotlin.Pair("mileageFee", new FieldRange(0.0, 200.0, "元", "里程费")),
            new kotlin.Pair("mileageComponent2", new FieldRange(0.0, 100.0, "元", "里程费2")),
            new kotlin.Pair("distance", new FieldRange(0.0, 1000.0, "公里", "距离")),
            new kotlin.Pair("totalAmount", new FieldRange(0.0, 10000.0, "元", "总金额")),
            new kotlin.Pair("tollFee", new FieldRange(0.0, 1000.0, "元", "过路费")),
            new kotlin.Pair("parkingFee", new FieldRange(0.0, 500.0, "元", "停车费")),
            new kotlin.Pair("fuelFee", new FieldRange(0.0, 1000.0, "元", "燃油费")),
            new kotlin.Pair("otherFee", new FieldRange(0.0, 1000.0, "元", "其他费")),
            new kotlin.Pair("perKmRate", new FieldRange(0.5, 10.0, "元/公里", "每公里费率")),
            new kotlin.Pair("quantity", new FieldRange(1.0, 100.0, "个", "数量")),
            new kotlin.Pair("startingFare", new FieldRange(0.0, 100.0, "元", "起步价")),
            new kotlin.Pair("timeCost", new FieldRange(0.0, 100.0, "元", "时长费")),
            new kotlin.Pair("longDistanceFee", new FieldRange(0.0, 200.0, "元", "远途费")),
            new kotlin.Pair("overtimeWaitingFee", new FieldRange(0.0, 100.0, "元", "超时等待费")),
            new kotlin.Pair("systemPriceAdjustment", new FieldRange(-100.0, 100.0, "元", "系统改价（可负）")),
            new kotlin.Pair("basicInformationServiceFee", new FieldRange(-10.0, 10.0, "元", "基础信息服务费（可负）")),
            new kotlin.Pair("driverBasicIncome", new FieldRange(0.0, 1000.0, "元", "基本收入")),
            new kotlin.Pair("reward", new FieldRange(0.0, 100.0, "元", "奖励收入")),
            new kotlin.Pair("driverLaborIncome", new FieldRange(0.0, 1000.0, "元", "司机劳动报酬")),
            new kotlin.Pair("otherUncutFee", new FieldRange(0.0, 200.0, "元", "其他费用(不抽成)")),
            new kotlin.Pair("driverTotalIncome", new FieldRange(0.0, 1000.0, "元", "司机总收入")),
            new kotlin.Pair("passengerFareAmount", new FieldRange(0.0, 1000.0, "元", "乘客支付车费")),
            new kotlin.Pair("passengerTotalAmount", new FieldRange(0.0, 1000.0, "元", "乘客支付总金额")),
            new kotlin.Pair("mileageComponent1", new FieldRange(0.0, 500.0, "元", "里程组成1")),
            new kotlin.Pair("mileageComponent3", new FieldRange(0.0, 500.0, "元", "里程组成3")),
            new kotlin.Pair("durationComponent1", new FieldRange(0.0, 100.0, "元", "时长组成1")),
            new kotlin.Pair("durationComponent2", new FieldRange(0.0, 100.0, "元", "时长组成2")),
            new kotlin.Pair("durationComponent3", new FieldRange(0.0, 100.0, "元", "时长组成3")),
            new kotlin.Pair("longDistanceComponent1", new FieldRange(0.0, 200.0, "元", "远途组成1")),
            new kotlin.Pair("longDistanceComponent2", new FieldRange(0.0, 200.0, "元", "远途组成2")));

    /** 里程费纠错后，除以里程得到的每公里费率必须在此范围内 */
    private static final DoubleRange PER_KM_RATE_RANGE = new DoubleRange();

    /**
     * 字段纠错：OCR 识别后强制按字段范围约束。
     * 1) 超出字段范围则尝试除 10/100/1000 还原；对里程费字段（mileageFee、mileageComponent2），
     *    若给出里程，得出的每公里费率须在 0.5～10 元/公里内，否则继续尝试其它除数。
     * 2) 其他字段：尝试除 10/100/1000 直到落入范围为止。
     *
     * @param value 原始 OCR 值
     * @param fieldName 字段名；未知字段原样返回
     * @param distanceKm 当前订单里程（用于费率校验）；可传 null
     * @return 纠错后的值；无法纠正则返回 null
     */
    public static Double correctField(double value, String fieldName, Double distanceKm) {
        // An unknown name is not an error: the raw value comes back boxed. So null from this
        // method only means a known field could not be repaired.
        FieldRange field = FIELD_RANGES.get(fieldName);
        if (field == null) {
            Log.w(TAG, "【OCR纠错】未知字段名: " + fieldName + ", 跳过纠错");
            return value;
        }

        // 已在范围内，直接返回
        if (value >= field.getMin() && value <= field.getMax()) {
            return value;
        }

        // 尝试除以10、100、1000
        Log.d(TAG, "【OCR纠错】字段=" + fieldName + " 原值=" + value + " 超出范围[" + field.getMin() + ", " + field.getMax() + "]，尝试纠错");

        // Ascending order prefers the smallest shift. For mileageFee (0–200), a raw 1250 gives
        // 125.0 at ÷10 and is returned before ÷100 is tried. Dividing only shrinks magnitude, so a
        // value below a field's minimum cannot be repaired and ends in null. Examples are a
        // negative fee where the minimum is 0, or a quantity under 1.
        List<Double> divisors = Arrays.asList(10.0, 100.0, 1000.0);
        // Only these two names get the rate check. perKmRate itself is checked only against its
        // own 0.5–10 table range.
        boolean isFeeComponentRate = "mileageFee".equals(fieldName)
                || "mileageComponent2".equals(fieldName);
        for (double divisor : divisors) {
            double corrected = value / divisor;
            if (corrected >= field.getMin() && corrected <= field.getMax()) {
                // 里程费字段额外校验每公里费率
                if (isFeeComponentRate && distanceKm != null && distanceKm > 0) {
                    double rate = corrected / distanceKm;
                    if (rate >= PER_KM_RATE_RANGE.getMin() && rate <= PER_KM_RATE_RANGE.getMax()) {
                        Log.d(TAG, "【OCR纠错】字段=" + fieldName + " 纠正=" + corrected + " (÷" + divisor + ", 费率=" + String.format("%.2f", rate) + "元/公里)");
                        return corrected;
                    }
                    // A failed rate falls through to the next, larger divisor instead of
                    // returning.
                    Log.d(TAG, "【OCR纠错】字段=" + fieldName + " 候选=" + corrected + " 费率=" + String.format("%.2f", rate) + "超出[" + PER_KM_RATE_RANGE.getMin() + ", " + PER_KM_RATE_RANGE.getMax() + "]，继续");
                } else {
                    Log.d(TAG, "【OCR纠错】字段=" + fieldName + " 纠正=" + corrected + " (÷" + divisor + ")");
                    return corrected;
                }
            }
        }

        Log.w(TAG, "【OCR纠错】字段=" + fieldName + " 原值=" + value + " 无法纠正，返回null");
        // Reached when no divisor gives an in-range value, or when no in-range value passes the
        // rate check.
        return null;
    }

    /** 获取字段范围映射（用于校验时报告） */
    public static Map<String, FieldRange> getFieldRanges() {
        // Returns the static map itself, so changes made through it alter the ranges correctField
        // uses.
        return FIELD_RANGES;
    }
}
