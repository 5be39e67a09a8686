/*
 * Routes many click handlers through one View.OnClickListener. The integer type picks a branch,
 * and target and payload are cast to what that branch expects, so a mismatched pair fails with
 * ClassCastException only when clicked. Branch 0 forwards a device row's remove tap to its
 * DeviceViewHolder. Branches 1–3 preview an image in a full-screen dialog. The other branches
 * forward to fragments, adapters, sheets, stored lambdas or Ref holders. Every type not listed,
 * including negative ones, is treated as a reservation completion click with a Map payload.
 */
package com.elralio.aide.ui.device

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.R
import com.elralio.aide.data.model.FeedbackCard
import com.elralio.aide.data.remote.response.HeatArea
import com.elralio.aide.data.remote.response.UserDeviceResponse
import com.elralio.aide.service.map.HotspotArea
import com.elralio.aide.ui.feedback.FeedbackAdapter
import com.elralio.aide.ui.feedback.FeedbackDetailFragment
import com.elralio.aide.ui.feedback.FeedbackEditFragment
import com.elralio.aide.ui.heat.HeatMapActivity
import com.elralio.aide.ui.map.HotspotAdapter
import com.elralio.aide.ui.order.CheckinSheetController
import com.elralio.aide.ui.order.OrderImageAdapter
import com.elralio.aide.ui.order.OrderRevokeSheet
import com.elralio.aide.ui.order.Receipt
import com.elralio.aide.ui.profile.OrderDateRepository
import com.elralio.aide.ui.profile.ProfileViewFactory
import com.elralio.aide.ui.profile.ShareFacts
import com.elralio.aide.ui.profit.AdviceFragment
import com.elralio.aide.ui.profit.BannerPrompt
import com.elralio.aide.ui.profit.KpiTile
import com.elralio.aide.ui.profit.ProfitCalculationFragment
import com.elralio.aide.ui.profit.ProfitRefreshAction
import com.elralio.aide.ui.profit.WheelDatePickerDialog
import com.elralio.aide.ui.reservation.ReservationAdapter
import java.time.LocalDate
import java.time.YearMonth
import kotlin.jvm.internal.Ref

/**
 * The type must match the pair; for example, type 5 needs a HeatMapActivity target and a String
 * period payload.
 */
class DispatchClickListener(val target: Any?, val type: Int, val payload: Any?) : View.OnClickListener {
 override fun onClick(v: View) { when (type) {
   0 -> (target as DeviceViewHolder).notifyRemoveClick(payload as UserDeviceResponse)
   // The title feature is requested before setContentView, as Dialog requires. Glide.with(f) ties
   // the load to the fragment's lifecycle. The MATCH_PARENT window on a black background fills the
   // screen, and tapping the image closes the dialog.
   1 -> { val f = target as FeedbackDetailFragment; val url = payload as String; val d = Dialog(f.requireContext()); d.requestWindowFeature(Window.FEATURE_NO_TITLE); val iv = ImageView(f.requireContext()).apply { adjustViewBounds = true }; Glide.with(f).load(url).into(iv); iv.setOnClickListener { d.dismiss() }; d.setContentView(iv); d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); d.window?.setBackgroundDrawableResource(android.R.color.black); d.show() }
   // Same preview, but loads a local Uri rather than a URL.
   2 -> { val f = target as FeedbackEditFragment; val uri = payload as Uri; val d = Dialog(f.requireContext()); d.requestWindowFeature(Window.FEATURE_NO_TITLE); val iv = ImageView(f.requireContext()).apply { adjustViewBounds = true }; Glide.with(f).load(uri).into(iv); iv.setOnClickListener { d.dismiss() }; d.setContentView(iv); d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); d.window?.setBackgroundDrawableResource(android.R.color.black); d.show() }
   // Same preview in the edit fragment for an image that is already a URL string.
   3 -> { val f = target as FeedbackEditFragment; val url = payload as String; val d = Dialog(f.requireContext()); d.requestWindowFeature(Window.FEATURE_NO_TITLE); val iv = ImageView(f.requireContext()).apply { adjustViewBounds = true }; Glide.with(f).load(url).into(iv); iv.setOnClickListener { d.dismiss() }; d.setContentView(iv); d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); d.window?.setBackgroundDrawableResource(android.R.color.black); d.show() }
   4 -> (target as FeedbackAdapter).handleItemClick(payload as FeedbackCard)
   5 -> (target as HeatMapActivity).selectPeriod(payload as String)
   // Only the area's key is handed on, not the whole HeatArea.
   6 -> (target as HeatMapActivity).showAreaDetail((payload as HeatArea).key)
   7 -> (target as HotspotAdapter).dispatchItemClick(payload as HotspotArea)
   8 -> OrderRevokeSheet.onReuploadClick(target as BottomSheetDialog, payload as OrderRevokeSheet)
   9 -> (target as CheckinSheetController).openCamera(payload as Context)
  10 -> (target as OrderImageAdapter).showImagePreview(payload as Uri)
  // The target is a date callback; it receives the receipt's date.
  11 -> { val l = target as (LocalDate) -> Unit; l((payload as Receipt).date) }
  // Does nothing unless both the date and the callback are non-null.
  12 -> { val d = target as LocalDate?; val l = payload as ((LocalDate) -> Unit)?; if (d != null && l != null) l(d) }
  // Stores the receipt date as the pending day first. It then unwraps ContextWrapper layers until
  // it reaches an Activity and selects the profit tab. If no Activity or bottomNav is found, only
  // the pending date is set.
  13 -> { val r = target as Receipt; var ctx: Context? = payload as Context; ProfitCalculationFragment.setPendingDayDate(r.date); while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext; (ctx as? Activity)?.findViewById<BottomNavigationView>(R.id.bottomNav)?.selectedItemId = R.id.nav_profit }
  // Steps the shown month back by one, for example January to December of the prior year, then
  // re-renders. If render was never assigned, this throws UninitializedPropertyAccessException.
  14 -> { val s = target as Ref.ObjectRef<YearMonth>; val r = payload as Ref.ObjectRef<(() -> Unit)?>; s.element = s.element.minusMonths(1); (r.element ?: throw UninitializedPropertyAccessException("lateinit property render has not been initialized")).invoke() }
  // Anything other than VISIBLE, including INVISIBLE, counts as collapsed, so a click expands it.
  // The arrow shows ▴ when open and ▾ when closed.
  15 -> { val body = target as View; val indicator = payload as TextView; val expand = body.visibility != View.VISIBLE; body.visibility = if (expand) View.VISIBLE else View.GONE; indicator.text = if (expand) "为什么要按顺序？ ▴" else "为什么要按顺序？ ▾" }
  // Closes the current sheet before opening the QR sheet, so the two are never shown together.
  16 -> { (target as BottomSheetDialog).dismiss(); ProfileViewFactory.showWechatQrSheet(payload as Context) }
  17 -> { val f = target as AdviceFragment; val b = payload as BannerPrompt; f.handleAction(b.action) }
  18 -> { val f = target as AdviceFragment; val k = payload as KpiTile; f.handleAction(k.clickAction) }
  // Passes the fragment, its apiService, a ProfitRefreshAction bound to it and the ShareFacts to
  // the repository's attach-aware loader.
  19 -> { val f = target as ProfitCalculationFragment; val r = payload as ShareFacts; OrderDateRepository.loadWhenAttached(f, f.apiService, ProfitRefreshAction(f), r) }
  20 -> WheelDatePickerDialog.dismissAndCancel(target as BottomSheetDialog, payload as WheelDatePickerDialog)
  else -> (target as ReservationAdapter).notifyCompleteClick(payload as Map<*, *>)
 } } }
