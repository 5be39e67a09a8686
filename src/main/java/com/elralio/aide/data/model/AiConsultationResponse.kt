package com.elralio.aide.data.model

/**
 * AI 分析响应数据
 */
data class AiConsultationResponse(
    /** AI 生成的文本内容 */
    val aiContent: String = "",

    /** 使用的模型名称 */
    val modelName: String = "",

    /** 分析周期类型 */
    val periodType: String = "",

    /** 周期起始时间戳 */
    val periodStart: Long = 0,

    /** 周期结束时间戳 */
    val periodEnd: Long = 0,

    /** 创建时间戳 */
    val createTime: Long = 0,

    /** 数据缺失信息（可选） */
    val aiDataMissing: AiDataMissing? = null
)
