/*
 * Clears the cached old-image links of one anchor key and logs it.
 */
package com.elralio.aide.ui.order

import android.util.Log

suspend fun OrderRecognitionFragment.clearAnchor(anchorKey: String) {
    orderRepo.clearAnchorCache(anchorKey)
    Log.d("OrderRecognitionFrag", "用户请求替换: 已清空锚点 $anchorKey 的旧图关联")
}
