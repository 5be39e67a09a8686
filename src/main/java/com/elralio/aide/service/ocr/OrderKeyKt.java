/*
 * Builds the underscore-joined string key that identifies an extracted order. It also forwards two
 * default-value lookups to OcrService.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

/**
 * 统一订单识别键生成逻辑。
 * 格式: "orderTime_startPoint_endPoint_driverIncome"
 */
public final class OrderKeyKt {

    /**
     * 由下单时间、起点前6字、终点前6字和收入金额拼出订单识别键。
     *
     * @param eo 订单对象
     * @return 订单识别键
     */
    public static String buildOrderKey(ExtractedOrder eo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eo, "eo");
        // A null time becomes NO_TIME. A non-null time is used unchanged, even when it is blank.
        String orderTime = eo.getOrderTime() != null ? eo.getOrderTime() : "NO_TIME";
        // A null or blank place becomes an empty segment. Otherwise only its first six characters
        // are kept, so two long addresses that share a prefix give the same segment.
        String startPoint = (eo.getStartPoint() == null || kotlin.text.StringsKt.isBlank(eo.getStartPoint())) ? "" : kotlin.text.StringsKt.take(eo.getStartPoint(), 6);
        String endPoint = (eo.getEndPoint() == null || kotlin.text.StringsKt.isBlank(eo.getEndPoint())) ? "" : kotlin.text.StringsKt.take(eo.getEndPoint(), 6);
        // Income is formatted with two decimals using the default locale's separator, so 35.5
        // becomes "35.50" and a key can look like "NO_TIME_abc_def_35.50". Zero, negative or null
        // income becomes NO_AMOUNT.
        String driverIncome = (eo.getDriverIncome() != null && eo.getDriverIncome() > 0) ? String.format("%.2f", eo.getDriverIncome()) : "NO_AMOUNT";
        return new StringBuilder()
            .append(orderTime)
            .append("_")
            .append(startPoint)
            .append("_")
            .append(endPoint)
            .append("_")
            .append(driverIncome)
            .toString();
    }

    public static Object getDefaultValue() {
        return OcrService.defaultValue();
    }

    public static List getDefaultList() {
        return OcrService.defaultList();
    }

}
