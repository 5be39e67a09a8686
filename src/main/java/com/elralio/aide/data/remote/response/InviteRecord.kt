/*
 * Holds one invite record's name, status, order count and reward, defaulting to empty or zero.
 */
package com.elralio.aide.data.remote.response

data class InviteRecord(
    val name: String = "",
    val status: String = "",
    val orders: Int = 0,
    val reward: Int = 0
)
