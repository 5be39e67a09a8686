package com.elralio.aide.ui.diagnostic

import android.widget.Toast

suspend fun MemoryDiagnosticActivity.exportDiagnosticCoroutine() {
    try {
        // The export reads the database, which Room refuses on the main thread.
        val path = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { diagnosticService.exportDiagnostics() }
        // Long toast gives time to read the exported path.
        Toast.makeText(this, "诊断包已导出: $path", Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        Toast.makeText(this, "导出失败: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
