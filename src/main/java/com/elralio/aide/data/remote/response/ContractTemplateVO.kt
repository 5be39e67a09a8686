package com.elralio.aide.data.remote.response

import com.google.gson.annotations.SerializedName

/** 合同模板 */
data class ContractTemplateVO(
    @SerializedName("id") val id: Long,
    @SerializedName("templateName") val templateName: String,
    @SerializedName("baseTaskAmount") val baseTaskAmount: Double
)
