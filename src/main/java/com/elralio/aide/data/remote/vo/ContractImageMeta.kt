package com.elralio.aide.data.remote.vo

import com.google.gson.annotations.SerializedName

/** 合同图片信息（OCR 接口返回 images 字段） */
data class ContractImageMeta(
    @SerializedName("imageUrl")        val imageUrl: String = "",
    @SerializedName("uploadTimestamp") val uploadTimestamp: Long = 0L
)
