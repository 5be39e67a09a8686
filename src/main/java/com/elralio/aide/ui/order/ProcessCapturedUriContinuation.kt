/*
 * Forwards a captured image URI and its capture type to the fragment.
 */
package com.elralio.aide.ui.order

import android.net.Uri

suspend fun processCapturedUriContinuation(
    fragment: OrderRecognitionFragment,
    uri: Uri,
    captureType: String
) {
    fragment.processCapturedImage(uri, captureType)
}
