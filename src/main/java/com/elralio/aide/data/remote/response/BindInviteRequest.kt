package com.elralio.aide.data.remote.response

/** 绑定邀请码 */
data class BindInviteRequest(
    val inviteCode: String
)
