/*
 * Applies each animated Int value from a ValueAnimator as the view's layout height and requests a
 * relayout, so the view resizes frame by frame; every kind value behaves the same.
 */
package com.elralio.aide.ui.settings

import android.animation.ValueAnimator
import android.view.View

class HeightAnimatorListener(
    private val content: View,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                content.layoutParams.height = animation.animatedValue as Int
                content.requestLayout()
            }
            else -> {
                content.layoutParams.height = animation.animatedValue as Int
                content.requestLayout()
            }
        }
    }
}
