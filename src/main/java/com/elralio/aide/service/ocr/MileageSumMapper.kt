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

    override fun invoke(p1: kotlin.collections.Map<kotlin.String, Any?>): Double {
        val ordinalMapData = p1
        // A missing or null component counts as 0.0; a non-Double value throws ClassCastException.
        // Example: {mileageComponent1=1.5, mileageComponent3=2.0} gives 3.5.
        val c1 = ordinalMapData["mileageComponent1"] as Double? ?: 0.0
        val c2 = ordinalMapData["mileageComponent2"] as Double? ?: 0.0
        val c3 = ordinalMapData["mileageComponent3"] as Double? ?: 0.0
        return c1 + c2 + c3
    }
}
