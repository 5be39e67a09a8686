/*
 * Shared lambda that does nothing, for use wherever a () -> Unit callback is required.
 */
package com.elralio.aide.ui.profit

val NoOpAction: () -> Unit = { }
