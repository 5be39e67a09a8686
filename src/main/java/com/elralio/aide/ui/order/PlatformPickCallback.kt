package com.elralio.aide.ui.order

import android.util.Log

// Handles the result of the platform picker; a null pick reopens the picker.
class PlatformPickCallback(
    private val fragment: OrderRecognitionFragment,
    private val onPlatformSelected: () -> Unit,
) : (String?) -> Unit {
    override fun invoke(picked: String?) {
        Log.d("OrderRecognitionFrag", "showPlatformPicker确定: picked='$picked'")
        if (picked != null) {
            // Set before the callback so onPlatformSelected sees the new platform.
            fragment.selectedPlatform = picked
            onPlatformSelected()
        } else {
            // A null pick keeps the previous platform and asks again.
            fragment.selectPlatform(onPlatformSelected)
        }
    }
}
