/*
 * Wraps a code, message and nullable payload.
 */
package com.elralio.aide.data.remote.response

/**
 * 统一响应包装
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val data: T? = null
) {
    /**
     * Only code 0 succeeds.
     */
    val isSuccess: Boolean get() = code == 0
}
