/*
 * Shared singleton; invoke ignores its flag and does nothing.
 */
package com.elralio.aide.ui.profit

/**
 * 文件功能：Function1<Boolean, Unit> 空实现单例，作为轮询时的布尔回调传入。
 */
object NoopBooleanLambda : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { }
}
