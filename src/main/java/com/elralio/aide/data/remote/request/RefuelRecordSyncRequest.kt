/*
 * Carries one refuel record as a Gson request body; every property is sent under a JSON key
 * matching its own name.
 */
package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

data class RefuelRecordSyncRequest(
    @SerializedName("mileage") val mileage: Double,
    @SerializedName("cost") val cost: Double,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("driverUid") val driverUid: String,
    @SerializedName("energyType") val energyType: String,
    @SerializedName("id") val id: String? = null
)
