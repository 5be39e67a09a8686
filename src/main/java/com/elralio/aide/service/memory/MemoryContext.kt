package com.elralio.aide.service.memory

import com.elralio.aide.data.model.CognitiveMemory

/**
 * 记忆上下文：汇总司机的认知标签、反馈、历史绩效、路线与平台偏好、成本参数及功能使用情况
 *
 * 各加载路径只填写自己负责的维度，其余维度取默认值（空列表/空表/null/0.0）。
 * Lists and maps are stored as given, not copied.
 */
data class MemoryContext(
    val driverUUID: String,
    val permanentTags: List<CognitiveMemory> = emptyList(),
    val highConfidenceTags: List<CognitiveMemory> = emptyList(),
    val feedbackHistory: Map<String, Double> = emptyMap(),
    val historicalPerformance: HistoricalPerformance? = null,
    val preferredRoutes: List<Any?> = emptyList(),
    val avoidedAreas: List<String?> = emptyList(),
    val routeWeights: List<CognitiveMemory?> = emptyList(),
    val focusPoints: List<String?> = emptyList(),
    val platformPreference: Map<String, Double> = emptyMap(),
    val costParams: CostParams? = null,
    val usedFeatures: List<String> = emptyList(),
    val growthProgress: Double = 0.0,
    /** 置信度0.5-0.8的标签（完整上下文） */
    val lowConfidenceTags: List<CognitiveMemory> = emptyList(),
    /** 司机画像字段（规则拆解） */
    val driverProfile: Map<String, Any?> = emptyMap(),
    /** 免打扰列表（智能提醒） */
    val doNotDisturbList: List<String> = emptyList(),
    /** 接单时段（智能提醒） */
    val receiveTimeRange: String? = null,
    /** 引导标签（新手引导） */
    val guideTags: List<String> = emptyList()
)
