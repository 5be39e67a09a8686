package com.elralio.aide.data.model

/**
 * 通用成本公式计算结果
 */
data class UniversalFormulaResult(
    /** 通用成本单价 */
    val unitCost: Double,

    /** 能耗成本 */
    val energyCost: Double,

    /** 公式触发标记 */
    val isTriggered: Boolean
)
