/*
 * Runs the startup checker and calls onStartupFailed only when check() returns true.
 */
package com.elralio.aide

/**
 * 启动自检：检查未通过时交由应用处理。
 */
internal class StartupCheckAction(
    private val application: SinanApplication,
) : () -> Unit {
    override fun invoke() {
        if (application.startupChecker.check()) {
            application.onStartupFailed()
        }
    }
}
