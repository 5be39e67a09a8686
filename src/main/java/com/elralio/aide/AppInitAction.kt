/*
 * A callable action that runs the application's initialization when invoked.
 */
package com.elralio.aide

/**
 * 初始化应用。
 */
internal class AppInitAction(
    private val application: SinanApplication,
) : () -> Unit {
    override fun invoke() {
        application.initializeApp()
    }
}
