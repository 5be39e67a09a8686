/*
 * Requests the driver profile from apiService and returns the raw response unchanged.
 */
package com.elralio.aide.ui.settings

internal suspend fun PersonalInfoCenterActivity.fetchProfileCoroutine() =
    apiService.getDriverProfile()
