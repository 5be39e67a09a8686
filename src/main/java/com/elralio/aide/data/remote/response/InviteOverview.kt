package com.elralio.aide.data.remote.response

/** 邀请好友页概览 */
data class InviteOverview(
    val enabled: Boolean = false,
    val code: String? = null,
    val link: String? = null,
    val inviterDays: Int = 0,
    val inviteeDays: Int = 0,
    val minOrders: Int = 3,
    val bindDays: Int = 7,
    val chargeEnabled: Boolean = false,
    val invitedCount: Int = 0,
    val completedCount: Int = 0,
    val earnedDays: Int = 0,
    val pendingDays: Int = 0,
    val canBind: Boolean = false,
    val myBindStatus: String? = null,
    val myOrders: Int = 0,
    val records: List<InviteRecord> = emptyList()
)
