/*
 * Called with no arguments, it checks the wrapped FeeRecord and returns the names of missing key
 * fields, in the order income, start, end, platform.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.OrderStatus

/**
 * 订单缺失字段收集器
 *
 * 职责：检查 FeeRecord 中哪些关键字段缺失，
 *       返回缺失字段的中文名称列表。
 */
class MissingOrderFieldsCollector(
    private val feeRecord: FeeRecord
) : () -> List<String> {
    override fun invoke(): List<String> {
        val missing = mutableListOf<String>()
        if (feeRecord.driverTotalIncome == null) missing.add("司机总收入")
        // Start and end points are required only for non-list pages whose order is not cancelled.
        // For example, a list page missing only its platform yields just "平台".
        if (!feeRecord.isListPage) {
            val status = feeRecord.orderStatus
            if (status != OrderStatus.CANCELLED) {
                if (feeRecord.startPoint == null) missing.add("起点")
                if (feeRecord.endPoint == null) missing.add("终点")
            }
        }
        if (feeRecord.platform == null) missing.add("平台")
        return missing
    }
}
