package com.elralio.aide.ui.order

import com.elralio.aide.ui.profile.OrderDateRepository
import java.time.LocalDate

// 日期选中回调：为所选日期发起订单识别
class RecognitionDateCallback(private val adapter: MessageAdapter) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        // Throws ClassCastException unless the listener is a RecognitionEffectImpl.
        val effect = MessageAdapter.getListener(adapter) as RecognitionEffectImpl
        val fragment = effect.fragment
        // The poster opens only while the fragment's view is alive.
        fragment.recognizeOrdersOf(date)
    }
}
