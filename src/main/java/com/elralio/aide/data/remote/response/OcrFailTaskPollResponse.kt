/*
 * Wraps one poll response's tasks as a list of OcrFailTaskInfo.
 */
package com.elralio.aide.data.remote.response

data class OcrFailTaskPollResponse(
    val tasks: List<OcrFailTaskInfo>
)
