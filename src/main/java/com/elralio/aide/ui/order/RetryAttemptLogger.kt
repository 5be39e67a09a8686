/*
 * Logs each recognition retry as a warning that includes the attempt number and the error message.
 */
package com.elralio.aide.ui.order

import android.util.Log

internal object RetryAttemptLogger : (Int, Throwable) -> Unit {
    override fun invoke(attempt: Int, error: Throwable): Unit {
        // A null error message is printed as the text null.
        Log.w(
            "OrderRecognitionFrag",
            "${buildString { append("识别第"); append(attempt); append("次重试: ") }}${error.message}"
        )
    }

    }
