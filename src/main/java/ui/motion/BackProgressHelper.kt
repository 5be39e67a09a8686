package ui.motion

import android.animation.TimeInterpolator
import android.util.Log
import android.view.View
import androidx.activity.c_2
import animation.BezierEasing
import kotlin.jvm.internal.m_2
import theme.MotionTokens

abstract class BackProgressHelper(protected val view: View) {

  private val interpolator: TimeInterpolator
  protected val longDuration: Int
  protected val mediumDuration: Int
  protected val shortDuration: Int
  private var currentBackEvent: c_2? = null

  init {
    val context = view.context
    interpolator = m_2.q(context, MotionTokens.motionEasingInterpolator, BezierEasing.create(0.0f, 0.0f, 0.0f, 1.0f))
    longDuration = m_2.p(context, MotionTokens.motionDurationLong, 300)
    mediumDuration = m_2.p(context, MotionTokens.motionDurationMedium, 150)
    shortDuration = m_2.p(context, MotionTokens.motionDurationShort, 100)
  }

  fun interpolate(value: Float): Float =
    interpolator.getInterpolation(value)

  /**
   * Hands back the held event and clears it. With no event started it logs a warning and still
   * returns null, so callers must handle null.
   */
  fun cancelBackProgress2(): c_2? {
    if (currentBackEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()")
    }
    val event = currentBackEvent
    currentBackEvent = null
    return event
  }

  /**
   * Same take-and-clear as cancel, but silent when nothing is held.
   */
  fun takeBackEvent(): c_2? {
    val event = currentBackEvent
    currentBackEvent = null
    return event
  }

  /**
   * Overwrites any event already held without a warning.
   */
  fun startBackProgress2(backEvent: c_2?) {
    currentBackEvent = backEvent
  }

  /**
   * Returns the previous event, not the argument, then stores the argument. Passing null clears
   * the held event.
   */
  fun updateBackProgress2(backEvent: c_2?): c_2? {
    if (currentBackEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()")
    }
    val event = currentBackEvent
    currentBackEvent = backEvent
    return event
  }
}
