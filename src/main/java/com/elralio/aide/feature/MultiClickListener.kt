/*
 * Dispatches clicks for several screens through one listener. The integer kind picks a branch, and
 * the three untyped slots are cast to whatever that branch expects, so a mismatched slot throws
 * ClassCastException only when clicked. The branches handle a city request, deactivation reason
 * chips, feedback images, onboarding paging, order thumbnails, QR saving and a collapsible
 * section. Any kind other than 0 to 6 is treated as a coupon pick.
 */
package com.elralio.aide.feature

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.subscription.SubCoupon
import com.elralio.aide.ui.auth.AccountDeactivationSheet
import com.elralio.aide.ui.feedback.FeedbackEditFragment
import com.elralio.aide.ui.guide.GuideActivity
import com.elralio.aide.ui.order.OrderImageAdapter
import com.elralio.aide.ui.order.ThumbnailViewHolder
import com.elralio.aide.ui.profile.saveQrCodeCoroutine
import com.elralio.aide.ui.settings.HeightAnimatorListener
import com.elralio.aide.ui.settings.HideContentAnimatorListener
import com.elralio.aide.ui.settings.ResetHeightAnimatorListener
import com.elralio.aide.ui.subscription.SubscriptionActivity
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** One click listener shared by several screens; [kind] selects the handler. */
class MultiClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Takes the String before the second slot and reorders it into the primary constructor;
     * overload resolution picks this one when that argument is statically a String.
     */
    constructor(first: Any?, third: String, second: Any?, kind: Int) : this(first, second, third, kind)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 disables the button and shows a submitting label before launching the
                // request. requestCityOpening re-enables the button only on failure.
                val button = first as Button
                val activity = second as CityWaitingActivity
                val cityName = third as String
                button.isEnabled = false
                button.text = "提交中..."
                activity.lifecycleScope.launch { activity.requestCityOpening(cityName, button) }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val reason = first as Ref.ObjectRef<String?>
                val r = third as String
                val chips = second as List<*>
                // Clicking the selected reason again clears the selection
                reason.element = if (reason.element != r) r else null
                AccountDeactivationSheet.updateChips(chips, reason)
            }
            2 -> FeedbackEditFragment.onImageClick(first as FeedbackEditFragment, third as String, second as FrameLayout)
            3 -> {
                // Kind 3 advances one page until the last page, where the click finishes
                // onboarding instead. With 3 pages, clicks on items 0 and 1 advance and a click on
                // item 2 finishes.
                val pager = first as ViewPager2
                val pages = second as List<*>
                val activity = third as GuideActivity
                if (pager.currentItem < pages.size - 1) {
                    pager.currentItem = pager.currentItem + 1
                } else {
                    activity.finishOnboarding()
                }
            }
            4 -> (second as OrderImageAdapter).onImageClicked(first as ThumbnailViewHolder, third as Uri)
            5 -> {
                // Kind 5 does nothing when the owner is null. Otherwise it disables the save
                // control before launching the coroutine, so repeat taps are ignored meanwhile.
                val owner = first as AppCompatActivity?
                val save = second as TextView
                val context = third as Context
                if (owner != null) {
                    val scope = owner.lifecycleScope
                    save.isEnabled = false
                    scope.launch { saveQrCodeCoroutine(context, save) }
                }
            }
            6 -> {
                // Kind 6 toggles a collapsible section, animating its height and rotating the
                // arrow over 200 ms in both directions.
                val content = first as View
                val arrow = second as ImageView
                val title = third as View
                if (content.visibility == View.VISIBLE) {
                    // Shrinks the height from its current value to 0 while the arrow turns back
                    // from 180 to 0 degrees.
                    val animator = ValueAnimator.ofInt(content.height, 0)
                    animator.duration = 200L
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener(HeightAnimatorListener(content, 0))
                    animator.addListener(HideContentAnimatorListener(content))
                    animator.start()
                    val rotation = ObjectAnimator.ofFloat(arrow, "rotation", 180.0f, 0.0f)
                    rotation.duration = 200L
                    rotation.interpolator = AccelerateDecelerateInterpolator()
                    rotation.start()
                } else {
                    // The content must be visible before measuring. It is measured at the parent's
                    // exact width with unbounded height to find the full expanded height that the
                    // animation grows to.
                    content.visibility = View.VISIBLE
                    val parent = title.parent as View
                    content.measure(
                        View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val heights = intArrayOf(0, content.measuredHeight)
                    // Forcing the height to 0 first makes the expansion start collapsed instead of
                    // appearing at full size.
                    content.layoutParams.height = 0
                    content.requestLayout()
                    val animator = ValueAnimator.ofInt(*heights)
                    animator.duration = 200L
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener(HeightAnimatorListener(content, 1))
                    animator.addListener(ResetHeightAnimatorListener(content))
                    animator.start()
                    val rotation = ObjectAnimator.ofFloat(arrow, "rotation", 0.0f, 180.0f)
                    rotation.duration = 200L
                    rotation.interpolator = AccelerateDecelerateInterpolator()
                    rotation.start()
                }
            }
            else -> (first as SubscriptionActivity).onCouponSelected(second as SubCoupon, third as BottomSheetDialog)
        }
    }
}
