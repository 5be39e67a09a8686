/*
 * Orders Order objects with a supplied comparator and breaks ties by each order's card Y
 * coordinate. The coordinate comes from a map keyed "imageIndex_orderIndex".
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.Comparator;
import java.util.Map;

/**
 * 先按委托比较器排序，相同时再按卡片 Y 坐标排序
 */
public final class CardYComparator implements Comparator<Order> {

    private final Map<String, Float> cardYCoords;

    private final Comparator<Order> delegate;

    public CardYComparator(Comparator<Order> delegate, Map<String, Float> cardYCoords) {
        this.delegate = delegate;
        this.cardYCoords = cardYCoords;
    }

    @Override
    public int compare(Order o1, Order o2) {
        // 先按委托比较器排序
        int result = delegate.compare(o1, o2);
        if (result != 0) return result;

        // 相同时按卡片Y坐标（以imageIndex和orderIndex组成键），缺失视为0
        Float y1 = cardYCoords.get(o1.getImageIndex() + "_" + o1.getOrderIndex());
        if (y1 == null) y1 = 0f;
        Float y2 = cardYCoords.get(o2.getImageIndex() + "_" + o2.getOrderIndex());
        if (y2 == null) y2 = 0f;
        return y1.compareTo(y2);
    }
}
