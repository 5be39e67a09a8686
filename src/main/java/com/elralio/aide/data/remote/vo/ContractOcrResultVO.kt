package com.elralio.aide.data.remote.vo

import com.google.gson.annotations.SerializedName

/**
 * OCR 合同解析响应
 */
data class ContractOcrResultVO(

    // 基础任务金额
    @SerializedName("baseTaskAmount") val baseTaskAmount: Double? = null,

    // 奖励阶梯（阈值 → 奖励金额）
    @SerializedName("bonusThreshold1") val bonusThreshold1: Double? = null,
    @SerializedName("bonusAmount1")    val bonusAmount1: Double? = null,
    @SerializedName("bonusThreshold2") val bonusThreshold2: Double? = null,
    @SerializedName("bonusAmount2")    val bonusAmount2: Double? = null,
    @SerializedName("bonusThreshold3") val bonusThreshold3: Double? = null,
    @SerializedName("bonusAmount3")    val bonusAmount3: Double? = null,

    // OCR 元数据
    @SerializedName("ocrRawText") val ocrRawText: String? = null,
    @SerializedName("confidence") val confidence: Double = 0.0,
    @SerializedName("images")     val images: List<ContractImageMeta> = emptyList(),

    // 行驶证解析字段
    @SerializedName("brandModel")       val brandModel: String? = null,
    @SerializedName("vin")              val vin: String? = null,
    @SerializedName("registerDate")     val registerDate: String? = null,
    @SerializedName("plateNumber")      val plateNumber: String? = null,
    @SerializedName("vehicleTypeCert")  val vehicleTypeCert: String? = null,
    @SerializedName("usageNature")      val usageNature: String? = null,
    @SerializedName("issueDate")        val issueDate: String? = null
)
