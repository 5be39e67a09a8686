/*
 * Uploads any pending crash reports through the application's API service.
 */
package com.elralio.aide

import com.elralio.aide.service.diag.CrashBlackBox

internal suspend fun SinanApplication.diagnosticsStartJob() {
    CrashBlackBox.uploadPendingReports(this, apiService())
}
