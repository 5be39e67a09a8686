package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * OCR 失败日志上报请求
 */
data class OcrFailLogRequest(
    @SerializedName("failType") val failType: String = "",
    @SerializedName("screenshotUri") val screenshotUri: String = "",
    @SerializedName("ocrText") val ocrText: String = "",
    @SerializedName("anchorInfo") val anchorInfo: String = "",
    @SerializedName("appVersion") val appVersion: String = "",
    @SerializedName("driverUuid") val driverUuid: String? = null,
    @SerializedName("sessionId") val sessionId: String? = null,
    // Crash and exit reports (CrashBlackBox) fill these instead; unset ones are left out of the JSON.
    @SerializedName("failReason") val failReason: String? = null,
    @SerializedName("rawText") val rawText: String? = null,
    @SerializedName("parserResult") val parserResult: String? = null,
    @SerializedName("sdkVersion") val sdkVersion: String? = null,
    @SerializedName("appPkg") val appPkg: String? = null
)
