/*
 * Function object that sums the three mileage components of a field map into a total mileage.
 */
package com.elralio.aide.service.ocr

/**
 * 里程总和映射函数（Lambda）
 *
 * 职责：将三段里程组件相加得到总里程
 * （mileageComponent1 + mileageComponent2 + mileageComponent3），缺失的组件按 0 计
 *
 * @return 三段里程总和
 */
class MileageSumMapper : (kotlin.collections.Map<kotlin.String, Any?>) -> Double {
    companion object {
        val instance = MileageSumMapper()
    }

    override fun invoke(fields: kotlin.collections.Map<kotlin.String, Any?>): Double {
        val c1 = fields["mileageComponent1"] as Double? ?: 0.0
        val c2 = fields["mileageComponent2"] as Double? ?: 0.0
        val c3 = fields["mileageComponent3"] as Double? ?: 0.0
        // For example, {mileageComponent1=1.5, mileageComponent3=2.0} gives 1.5 + 0.0 + 2.0 = 3.5;
        // a non-Double component fails its cast.
        return c1 + c2 + c3
    }
}
