/*
 * Groups four boolean flags, each false unless a value is supplied.
 */
package com.elralio.aide.data.remote.response

data class HeatAccess(
    val mine: Boolean = false,
    val sample: Boolean = false,
    val rec: Boolean = false,
    val internalPreview: Boolean = false
)
