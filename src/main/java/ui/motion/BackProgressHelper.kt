/*
 * Holds theme-resolved motion settings for a view and tracks one in-progress back gesture event.
 * The init block reads an easing interpolator and three durations from the view's theme, with
 * fixed fallbacks; subclasses read the durations, and interpolate() maps progress through the
 * resolved curve. The expected order is startBackProgress2, then any number of updateBackProgress2
 * calls, then cancelBackProgress2 or takeBackEvent. Each of these returns the event stored before
 * the call, and the last two clear it.
 */
package ui.motion

import android.animation.TimeInterpolator
import android.util.Log
import android.view.View
import androidx.activity.BackEventCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.google.android.material.R
import com.google.android.material.motion.MotionUtils

abstract class BackProgressHelper(protected val view: View) {

  private val interpolator: TimeInterpolator
  protected val longDuration: Int
  protected val mediumDuration: Int
  protected val shortDuration: Int
  /**
   * Null means no gesture was started or its event was already taken.
   */
  private var currentBackEvent: BackEventCompat? = null

  init {
    val context = view.context
    // If the theme lacks the attribute, a cubic curve with control points (0,0) and (0,1) is used
    // as a decelerating ease.
    interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f))
    // The attribute names differ from the field names: longDuration reads motionDurationMedium2
    // (default 300 ms), mediumDuration reads Short3 (150 ms) and shortDuration reads Short2 (100
    // ms).
    longDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300)
    mediumDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150)
    shortDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100)
  }

  fun interpolate(value: Float): Float =
    interpolator.getInterpolation(value)

  fun cancelBackProgress2(): BackEventCompat? {
    // This only logs; without a prior start, the slot is still cleared and null is returned.
    if (currentBackEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()")
    }
    val event = currentBackEvent
    currentBackEvent = null
    return event
  }

  fun takeBackEvent(): BackEventCompat? {
    val event = currentBackEvent
    currentBackEvent = null
    return event
  }

  fun startBackProgress2(backEvent: BackEventCompat?) {
    currentBackEvent = backEvent
  }

  fun updateBackProgress2(backEvent: BackEventCompat?): BackEventCompat? {
    if (currentBackEvent == null) {
      Log.w("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()")
    }
    // Swaps in the new event and returns the old one, so the first update after start returns the
    // start event.
    val event = currentBackEvent
    currentBackEvent = backEvent
    return event
  }
}
