/*
 * Click action for sending screenshots: while AI is not ready it only shows a toast; otherwise it
 * shows the shot guide with a PickImageAction.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.widget.Toast

class SendScreenshotAction(
    private val fragment: OrderRecognitionFragment, private val ctx: Context
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAiReady()) {
            Toast.makeText(ctx, "AI能力加载中，请稍候再传图", Toast.LENGTH_SHORT).show()
            return
        }
        fragment.showShotGuideThenLaunch(PickImageAction(fragment))
    }
}
