package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * 里程记录同步请求。
 */
data class MileageRecordSyncRequest(
    @SerializedName("captureType") val captureType: String,
    @SerializedName("mileage") val mileage: Double,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("date") val date: String,
    @SerializedName("driverUid") val driverUid: String,
    @SerializedName("id") val id: String? = null,
)
