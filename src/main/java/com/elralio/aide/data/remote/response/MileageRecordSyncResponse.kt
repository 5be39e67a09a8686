package com.elralio.aide.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * 里程记录同步响应
 *
 * 后端返回的同步状态信息
 */
data class MileageRecordSyncResponse(
    /** 里程记录ID */
    @SerializedName("id")
    val id: String? = null,

    /** 是否同步成功 */
    @SerializedName("isSynced")
    val isSynced: Boolean = true
)
