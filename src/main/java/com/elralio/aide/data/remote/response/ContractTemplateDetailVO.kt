package com.elralio.aide.data.remote.response

import com.google.gson.annotations.SerializedName

/** 合同详情 */
data class ContractTemplateDetailVO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("templateName") val templateName: String = "",
    @SerializedName("baseTaskAmount") val baseTaskAmount: Double = 0.0,
    @SerializedName("bonusThreshold1") val bonusThreshold1: Double? = null,
    @SerializedName("bonusAmount1") val bonusAmount1: Double? = null,
    @SerializedName("bonusThreshold2") val bonusThreshold2: Double? = null,
    @SerializedName("bonusAmount2") val bonusAmount2: Double? = null,
    @SerializedName("bonusThreshold3") val bonusThreshold3: Double? = null,
    @SerializedName("bonusAmount3") val bonusAmount3: Double? = null
)
