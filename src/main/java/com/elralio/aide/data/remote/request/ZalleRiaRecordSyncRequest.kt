package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * 悬浮计时记录同步请求。
 */
data class ZalleRiaRecordSyncRequest(
    @SerializedName("driverUuid") val driverUuid: String,
    @SerializedName("clockInTime") val clockInTime: Long,
    @SerializedName("clockOutTime") val clockOutTime: Long?,
    @SerializedName("durationSeconds") val durationSeconds: Int,
)
