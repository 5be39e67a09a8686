/*
 * A suspending wrapper that passes the given URI to the fragment's handleUri.
 */
package com.elralio.aide.ui.order

import android.net.Uri

internal suspend fun OrderRecognitionFragment.processUri(uri: Uri) {
    handleUri(uri)
}
