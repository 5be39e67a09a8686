/*
 * Shows the invite screen: it binds the inflated layout's views, loads an invite overview in a
 * view-lifecycle coroutine, then renders either a status line with an optional retry button or the
 * main panel with code, rules, counters, bind card and per-friend records. The five buttons are
 * wired in onViewCreated to ProfileClickListener instances with indexes 0 to 4, while copying, the
 * poster and bind submission are public entry points here. The last rendered overview is kept in a
 * field so copyInviteText can reuse it. The view-touching helpers read _binding and return quietly
 * once onDestroyView has cleared it.
 */
package com.elralio.aide.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.InviteBinding
import com.elralio.aide.DrawableIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.response.InviteOverview
import com.elralio.aide.ui.profit.DailyProfitService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InviteFragment : HiltBaseFragment() {
    /**
     * Set by onCreateView and cleared in onDestroyView, so null means no view currently exists.
     */
    internal var _binding: InviteBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, so it is only used in
     * onCreateView and onViewCreated, where the view exists.
     */
    private val binding: InviteBinding get() = _binding!!
    /**
     * Incremented by each loadInvite call and passed to that call's coroutine, so the value
     * identifies the most recent request; it starts at 0 and is not reset when the view is
     * recreated.
     */
    internal var loadVersion: Int = DEFAULT_INDEX

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var marginLoader: DailyProfitService

    /**
     * Last overview passed to renderOverview; while it is null, copyInviteText does nothing.
     */
    private var overview: InviteOverview? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_invite, container, false)
        // Each required child is looked up in turn; the first missing id is reported below.
        var id = ViewIds.btnBind
        // The labelled run block lets each failed lookup jump straight to the error path, with id
        // still holding the id that was not found.
        run missingId@{
            val btnBind = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.btnCopyInvite
            val btnCopyInvite = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.btnInviteBack
            val btnInviteBack = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.btnInviteRetry
            val btnInviteRetry = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.btnPoster
            val btnPoster = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.cardBind
            val cardBind = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = ViewIds.cardInviteCode
            val cardInviteCode = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = ViewIds.cardMyBind
            val cardMyBind = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = ViewIds.etInviteCode
            val etInviteCode = ViewBindings.findChildViewById<View>(view, id) as EditText? ?: return@missingId
            id = ViewIds.layoutInviteMain
            val layoutInviteMain = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = ViewIds.layoutRecords
            val layoutRecords = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = ViewIds.tvBindError
            val tvBindError = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvBindHint
            val tvBindHint = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvCompletedCount
            val tvCompletedCount = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvEarnedDays
            val tvEarnedDays = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvInviteCode
            val tvInviteCode = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvInviteCondition
            val tvInviteCondition = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvInviteRule
            val tvInviteRule = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvInviteState
            val tvInviteState = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvInvitedCount
            val tvInvitedCount = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvMyBindBody
            val tvMyBindBody = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvMyBindTitle
            val tvMyBindTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvPendingDays
            val tvPendingDays = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = ViewIds.tvRecordsTitle
            val tvRecordsTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            // The inflated root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            _binding = InviteBinding(
                view as LinearLayout,
                btnBind, btnCopyInvite, btnInviteBack, btnInviteRetry, btnPoster,
                cardBind, cardInviteCode, cardMyBind, etInviteCode, layoutInviteMain,
                layoutRecords, tvBindError, tvBindHint, tvCompletedCount, tvEarnedDays,
                tvInviteCode, tvInviteCondition, tvInviteRule, tvInviteState, tvInvitedCount,
                tvMyBindBody, tvMyBindTitle, tvPendingDays, tvRecordsTitle,
            )
            // Returns from onCreateView itself, so the throw below is reached only when a lookup
            // failed.
            return binding.root
        }
        // Turns the failing numeric id into its resource name so the exception message names the
        // missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views past their lifecycle; later
        // helper calls see null and return.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Indexes 0 to 4 tell the five buttons apart within the one shared listener class.
        binding.btnInviteBack.setOnClickListener(ProfileClickListener(this, 0))
        binding.btnInviteRetry.setOnClickListener(ProfileClickListener(this, 1))
        binding.btnCopyInvite.setOnClickListener(ProfileClickListener(this, 2))
        binding.btnPoster.setOnClickListener(ProfileClickListener(this, 3))
        binding.btnBind.setOnClickListener(ProfileClickListener(this, 4))
        // Runs on every view creation, so a recreated view fetches fresh data rather than reusing
        // the old overview.
        loadInvite()
    }

    /** 打开晒收益海报（最近一天有单的收益） */
    fun openSharePoster(loader: DailyProfitService, anchor: View) {
        // Skips when the fragment is no longer attached, since the dialog is built from this
        // fragment.
        if (!isAdded) return
        SharePosterDialog.showDialog(SharePosterDialog(this, apiService, loader, null, null))
    }

    fun loadInvite() {
        // Pre-increment, so the first call ever passes 1 because loadVersion starts at 0.
        val version = ++loadVersion
        showState("正在读取…", false)
        // The view lifecycle scope cancels this coroutine when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            loadInviteOverview(version)
        }
    }

    fun showState(text: String, retry: Boolean) {
        // Returns without effect when the view is gone, which can happen for calls arriving after
        // onDestroyView.
        val invite_binding = _binding ?: return
        invite_binding.layoutInviteMain.visibility = View.GONE
        invite_binding.tvInviteState.visibility = View.VISIBLE
        invite_binding.tvInviteState.text = text
        // Passing retry=false hides the button, as loadInvite does for its loading message.
        invite_binding.btnInviteRetry.visibility = if (retry) View.VISIBLE else View.GONE
    }

    fun renderOverview(data: InviteOverview) {
        val invite_binding = _binding ?: return
        // Stored before any view changes so copyInviteText always works from the newest data.
        overview = data
        invite_binding.tvInviteState.visibility = View.GONE
        invite_binding.btnInviteRetry.visibility = View.GONE
        invite_binding.layoutInviteMain.visibility = View.VISIBLE
        val enabled = data.enabled
        invite_binding.cardInviteCode.visibility = if (enabled) View.VISIBLE else View.GONE
        invite_binding.btnPoster.visibility = if (enabled) View.VISIBLE else View.GONE
        invite_binding.btnCopyInvite.visibility = if (enabled) View.VISIBLE else View.GONE
        // When disabled, tvPendingDays is forced visible with a notice; when enabled, the later
        // branch sets it instead, so each render sets its text and visibility exactly once.
        if (!enabled) {
            invite_binding.tvPendingDays.visibility = View.VISIBLE
            invite_binding.tvPendingDays.text = "邀请活动暂未开放。已到账的天数不受影响。"
        }
        // The first matching branch wins: inviterDays 7 and inviteeDays 7 give the equal-share
        // text, 7 and 3 the split text, 7 and 0 the inviter-only text, 0 and 3 the friend-only
        // text, and 0 and 0 the generic line.
        invite_binding.tvInviteRule.text = when {
            data.inviterDays > 0 && data.inviteeDays > 0 && data.inviterDays == data.inviteeDays -> "双方各得 ${data.inviterDays} 天 AI 分析"
            data.inviterDays > 0 && data.inviteeDays > 0 -> "你得 ${data.inviterDays} 天，朋友得 ${data.inviteeDays} 天 AI 分析"
            data.inviterDays > 0 -> "每邀请 1 位司机，你得 ${data.inviterDays} 天 AI 分析"
            data.inviteeDays > 0 -> "朋友可得 ${data.inviteeDays} 天 AI 分析"
            else -> "邀请朋友一起算账"
        }
        // A null code shows a dash.
        invite_binding.tvInviteCode.text = data.code ?: "—"
        invite_binding.tvInviteCondition.text = "新司机记账满 ${data.minOrders} 单后到账"
        invite_binding.tvInvitedCount.text = data.invitedCount.toString()
        invite_binding.tvCompletedCount.text = data.completedCount.toString()
        invite_binding.tvEarnedDays.text = data.earnedDays.toString()
        if (enabled) {
            // Shown only when pendingDays is positive; with 0 the text is still set but hidden.
            invite_binding.tvPendingDays.visibility = if (data.pendingDays > 0) View.VISIBLE else View.GONE
            invite_binding.tvPendingDays.text = "${data.pendingDays} 天已存入。现在 AI 分析试用免费，开始收费后这些天数才开始计算。"
        }
        invite_binding.cardBind.visibility = if (data.canBind) View.VISIBLE else View.GONE
        invite_binding.tvBindHint.text = "注册后 ${data.bindDays} 天内可填，只能填 1 次。"
        // Clears any earlier bind error each time new data is rendered.
        invite_binding.tvBindError.visibility = View.GONE
        // A non-null status shows the card: COMPLETED gets the reward text and any other status
        // gets the progress text.
        invite_binding.cardMyBind.visibility = if (data.myBindStatus != null) View.VISIBLE else View.GONE
        if (data.myBindStatus == "COMPLETED") {
            invite_binding.tvMyBindTitle.text = "邀请奖励已到账"
            invite_binding.tvMyBindBody.text = if (data.chargeEnabled) "天数已计入你的 AI 分析有效期。" else "天数已存入，开始收费后才开始计算。"
        } else if (data.myBindStatus != null) {
            // Progress is capped at minOrders, so myOrders 8 with minOrders 5 shows 5/5.
            invite_binding.tvMyBindTitle.text = "绑定成功 · 已记 ${min(data.myOrders, data.minOrders)}/${data.minOrders} 单"
            invite_binding.tvMyBindBody.text = "记账满 ${data.minOrders} 单后，你和邀请人的奖励一起到账。"
        }
        val records = invite_binding.layoutRecords
        // Rows are rebuilt from scratch so repeated renders do not duplicate them.
        records.removeAllViews()
        invite_binding.tvRecordsTitle.visibility = if (data.records.isEmpty()) View.GONE else View.VISIBLE
        invite_binding.layoutRecords.visibility = if (data.records.isEmpty()) View.GONE else View.VISIBLE
        // Used to convert the 46dp row height to pixels, e.g. a density of 3.0 gives 138 px.
        val density = resources.displayMetrics.density
        data.records.forEach {
            val layout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = (density * 46.0f).toInt()
            }
            layout.addView(TextView(layout.getContext()).apply {
                text = it.name
                textSize = 14.0f
                setTextColor(-1117449)
            }, LinearLayout.LayoutParams(0, -2, 1.0f))
            // Same COMPLETED test as for the user's own status; any other status shows orders
            // against data.minOrders.
            val completed = it.status == "COMPLETED"
            layout.addView(TextView(layout.getContext()).apply {
                text = if (completed) "已到账" else "已记 ${it.orders}/${data.minOrders} 单"
                textSize = 12.0f
                setTextColor(if (completed) -2818241 else -19129)
                setBackgroundResource(if (completed) DrawableIds.bg_b_chip_lime_outline else DrawableIds.bg_b_chip_amber_outline)
            })
            records.addView(layout)
        }
    }

    fun copyInviteText() {
        // Does nothing until an overview has been rendered, and the return inside the template
        // below also exits when code is null, so nothing is copied.
        val data = overview ?: return
        val text = "我在用青禾算跑车账，填我的邀请码 ${data.code ?: return}，记账满 ${data.minOrders} 单后双方都有奖励。下载：${data.link}"
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        val systemService = requireContext().getSystemService("clipboard") as ClipboardManager
        systemService.setPrimaryClip(ClipData.newPlainText("邀请码", text))
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(requireContext(), "邀请码和下载链接已复制", 0).show()
    }

    fun submitBind() {
        val invite_binding = _binding ?: return
        // Null text becomes empty and surrounding whitespace is trimmed, so a code made only of
        // spaces counts as empty.
        val code = invite_binding.etInviteCode.text?.toString()?.trim() ?: ""
        if (code.length == 0) {
            invite_binding.tvBindError.text = "请先填写邀请码"
            invite_binding.tvBindError.visibility = View.VISIBLE
            return
        }
        // Disabling the button before the request starts means repeated taps cannot send it again
        // while it runs.
        invite_binding.btnBind.isEnabled = false
        invite_binding.btnBind.text = "正在提交…"
        invite_binding.tvBindError.visibility = View.GONE
        // Hides the keyboard before submitting; the flags argument is DEFAULT_INDEX, which is 0,
        // meaning no flags.
        val systemService = requireContext().getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(invite_binding.etInviteCode.windowToken, DEFAULT_INDEX)
        // The trimmed code is sent from a view-scoped coroutine, so the request is cancelled if
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            bindInvite(code)
        }
    }

    companion object {
        /**
         * Serves both as the starting loadVersion and as the zero flags value for hiding the
         * keyboard.
         */
        val DEFAULT_INDEX: Int = 0
    }
}
