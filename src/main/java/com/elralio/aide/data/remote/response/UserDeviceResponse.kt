/*
 * Describes one device record tied to a user and phone, with its fingerprint, name, model and OS
 * version.
 */
package com.elralio.aide.data.remote.response

/**
 * Every field is nullable and defaults to null, so any one may be missing.
 */
data class UserDeviceResponse(
    val id: Long? = null,
    val userId: String? = null,
    val phone: String? = null,
    val deviceFingerprint: String? = null,
    val deviceName: String? = null,
    val deviceModel: String? = null,
    val osVersion: String? = null,
    val lastLoginTime: String? = null,
    val createTime: String? = null
)
