/*
 * Maps a pair to its string half, dropping the nullable number, for joining.
 */
package com.elralio.aide.service.ocr

/**
 * Lambda 适配器：Pair.second → CharSequence（拼接用）
 */
internal object PairSecondToCharSequence : (Pair<Double?, String>) -> CharSequence {
    override fun invoke(p: Pair<Double?, String>): CharSequence = p.second
}
