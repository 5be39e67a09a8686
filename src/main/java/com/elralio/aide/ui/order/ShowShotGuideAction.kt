/*
 * Either shows the screenshot guide for the selected platform, with messages reloaded on confirm,
 * or reloads messages at once when the skip preference is set.
 */
package com.elralio.aide.ui.order

import android.content.ContextWrapper

internal class ShowShotGuideAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        val ctx = fragment.context
        // Without a context, nothing happens, not even a reload.
        if (ctx != null) {
            // A missing skip_shot_guide_auto flag reads as false, so the guide shows by default.
            if (!ctx.getSharedPreferences("sinan_prefs", 0).getBoolean(
                    "skip_shot_guide_auto",
                    false
                )
            ) {
                val guideText = fragment.selectedPlatform
                ScreenshotGuide.show(ctx as ContextWrapper, guideText, true, onConfirm = RefreshAfterGuideAction(fragment))
            } else {
                fragment.reloadMessages()
            }
        }
    }

    }
