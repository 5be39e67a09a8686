/*
 * Batches order sync items for upload; syncTimestamp defaults to the moment this object is
 * constructed.
 */
package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

data class SyncRequest(
    @SerializedName("orders") val orders: List<OrderSyncItem>,
    @SerializedName("syncTimestamp") val syncTimestamp: Long = System.currentTimeMillis(),
    @SerializedName("driverUuid") val driverUuid: String = ""
)
