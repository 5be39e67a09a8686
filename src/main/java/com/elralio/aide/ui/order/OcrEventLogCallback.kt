/*
 * Logs each VL error event and passes it to the fragment's handler in a main-thread coroutine on
 * the fragment's lifecycle scope. Exceptions thrown while launching are swallowed, so they never
 * reach whoever invokes this callback.
 */
package com.elralio.aide.ui.order

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OcrEventLogCallback(
    private val fragment: OrderRecognitionFragment,
) : (com.elralio.aide.service.ocr.VlErrorEvent) -> Unit {
    override fun invoke(event: com.elralio.aide.service.ocr.VlErrorEvent) {
        Log.d("OrderRecognitionFrag", "【Fragment-VL异常回调】event=$event")
        try {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.HandleOcrEventCoroutine(event)
            }
        } catch (_: Exception) { }
    }
}
