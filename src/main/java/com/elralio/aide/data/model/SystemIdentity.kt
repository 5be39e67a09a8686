package com.elralio.aide.data.model

/**
 * 系统身份配置
 * 统筹系统人格、定位、合规边界、能力范围
 */
data class SystemIdentity(
    val id: Int = 1,
    val systemName: String = "思渺",
    val systemPosition: String = "网约车司机AI增收助手",
    val coreRules: String = "合规、不抢单、不爬虫、不干预平台",
    val capabilityScope: String = "订单识别、收益计算、空驶优化、平台比价、智能提醒",
    val createTime: Long = System.currentTimeMillis()
)
