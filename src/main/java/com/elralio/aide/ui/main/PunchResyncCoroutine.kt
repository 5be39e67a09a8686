/*
 * Resyncs pending records through punchResync and logs the count only when it is positive, because
 * any exception is counted as zero.
 */
package com.elralio.aide.ui.main

import android.util.Log

suspend fun MainActivity.punchResyncCoroutine() {
                val count = try { punchResync.syncRecords() } catch (_: Exception) { 0 }
                if (count > 0) {
                    Log.i("MainActivity", "补传打卡/补能记录 $count 条")
                }
            }
