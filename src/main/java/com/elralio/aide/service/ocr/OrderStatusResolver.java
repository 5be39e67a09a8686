/*
 * Fills in an unknown order status by searching text for keywords. resolveStatus returns an
 * existing status unchanged. Otherwise it scans the anchor's sourceImagePath string, then each
 * context fragment's in list order, and the first text with a hit decides the result. Within one
 * text, paid keywords are tested before cancelled and cancelled before pending, so a text holding
 * both "已支付" and "已取消" gives PAID. Nothing is written back to the order; the caller only receives
 * the status.
 */
package com.elralio.aide.service.ocr;

import android.util.Log;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态补全器。
 *
 * <h3>补全逻辑：从文本找状态关键词</h3>
 * 1. 先扫描锚点自身的 sourceImagePath 字段，再扫描上下文碎片的 sourceImagePath 字段
 * 2. 找明确关键词：已支付类 → PAID，取消类 → CANCELLED，待支付类 → PENDING
 * 3. 找到后补全 orderStatus；找不到则保持 UNKNOWN_STATUS
 */
public final class OrderStatusResolver {

    public static final OrderStatusResolver INSTANCE = new OrderStatusResolver();

    private static final String TAG = "OrderStatusResolver";

    /**
     * Each entry is matched as a plain substring with case taken into account, so "LV3" matches
     * inside longer text but "lv3" does not.
     */
    private static final List<String> PAID_KEYWORDS = kotlin.collections.CollectionsKt.listOf(new String[]{
        "车费垫付", "LV3", "已支付", "司机劳动报酬"
    });

    private static final List<String> CANCELLED_KEYWORDS = kotlin.collections.CollectionsKt.listOf(new String[]{
        "乘客取消", "已取消", "无责取消"
    });

    private static final List<String> PENDING_KEYWORDS = kotlin.collections.CollectionsKt.listOf(new String[]{
        "暂未支付", "待支付", "待结算"
    });

    /**
     * Returns on the first keyword found, and an empty keyword list gives false. text must be
     * non-null, which both call sites ensure by replacing null with an empty string.
     */
    public static boolean containsAnyKeyword(String text, List<String> keywords) {
        for (String kw : keywords) {
            if (kotlin.text.StringsKt.contains(text, kw, false)) return true;
        }
        return false;
    }

    /**
     * 补全锚点订单的状态。
     *
     * <p>优先级：锚点已有状态 > 锚点自身sourceImagePath > 上下文碎片sourceImagePath > 保持UNKNOWN
     *
     * @param anchor       需要补全的锚点订单
     * @param contextFragments 上下文碎片列表
     * @return 补全后的状态，若无法补全则返回 UNKNOWN_STATUS
     */
    public static OrderStatus resolveStatus(Order anchor, List<Order> contextFragments) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(anchor, "anchor");

        // 仅在锚点未知时进行补全
        if (anchor.getOrderStatus() != OrderStatus.UNKNOWN_STATUS) {
            Log.d(TAG, "锚点已有明确状态: " + anchor.getOrderStatus() + ", 无需补全");
            return anchor.getOrderStatus();
        }

        // 1. 先看锚点自身 sourceImagePath 字段
        String ownText = anchor.getSourceImagePath() != null ? anchor.getSourceImagePath() : "";
        if (containsAnyKeyword(ownText, PAID_KEYWORDS)) {
            Log.d(TAG, "锚点文本匹配已支付关键词，补全为PAID");
            return OrderStatus.PAID;
        }
        if (containsAnyKeyword(ownText, CANCELLED_KEYWORDS)) {
            Log.d(TAG, "锚点文本匹配取消关键词，补全为CANCELLED");
            return OrderStatus.CANCELLED;
        }
        if (containsAnyKeyword(ownText, PENDING_KEYWORDS)) {
            Log.d(TAG, "锚点文本匹配待支付关键词，补全为PENDING");
            return OrderStatus.PENDING;
        }

        // 2. 其次从上下文碎片的sourceImagePath字段补全
        for (Order fragment : contextFragments) {
            String fragText = fragment.getSourceImagePath() != null ? fragment.getSourceImagePath() : "";
            if (containsAnyKeyword(fragText, PAID_KEYWORDS)) {
                Log.d(TAG, "碎片文本匹配已支付关键词，补全为PAID");
                return OrderStatus.PAID;
            }
            if (containsAnyKeyword(fragText, CANCELLED_KEYWORDS)) {
                Log.d(TAG, "碎片文本匹配取消关键词，补全为CANCELLED");
                return OrderStatus.CANCELLED;
            }
            if (containsAnyKeyword(fragText, PENDING_KEYWORDS)) {
                Log.d(TAG, "碎片文本匹配待支付关键词，补全为PENDING");
                return OrderStatus.PENDING;
            }
        }

        Log.d(TAG, "无法补全订单状态，保持UNKNOWN_STATUS, anchorKey=" + anchor.buildAggregationKey());
        return OrderStatus.UNKNOWN_STATUS;
    }
}
