/*
 * Function object that reads the mileage fee from a field map.
 */
package com.elralio.aide.service.ocr

/**
 * 里程费映射函数（Lambda）
 *
 * 职责：从映射中提取里程费字段，缺失时为 0
 *
 * @return 里程费
 */
class MileageFeeMapper : (kotlin.collections.Map<kotlin.String, Any?>) -> Double {
    companion object {
        val instance = MileageFeeMapper()
    }

    override fun invoke(fields: kotlin.collections.Map<kotlin.String, Any?>): Double {
        // A missing key or null value gives 0.0; a non-Double value such as an Int fails the cast.
        return fields["mileageFee"] as Double? ?: 0.0
    }
}
