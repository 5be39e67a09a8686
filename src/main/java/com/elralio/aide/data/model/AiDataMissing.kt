package com.elralio.aide.data.model

/**
 * AI 数据缺失提示
 */
data class AiDataMissing(
    /** 缺失的数据字段列表 */
    val missingFields: List<String> = emptyList(),

    /** 提示信息 */
    val tips: String = ""
)
