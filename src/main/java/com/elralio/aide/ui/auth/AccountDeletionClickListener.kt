/*
 * A click listener whose behaviour depends on which constructor built it. Kind 0 locks the
 * deletion dialog and its buttons, hides the error text, then launches deleteAccountCoroutine in
 * the host fragment's lifecycleScope. Kind 1 stores the tapped name in the reason holder and
 * passes the views, chip list and callback to ScreenshotGuide.refreshChips. The fields are typed
 * loosely and onClick casts them back for its kind, so each constructor must fill them with the
 * types its branch expects. The reason holder is a mutable reference, so anyone sharing the same
 * Ref sees a kind-1 write.
 */
package com.elralio.aide.ui.auth

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.ui.order.ScreenshotGuide
import com.elralio.aide.ui.settings.SettingsFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** View.OnClickListener — 注销确认 / 选中名称后刷新选项 */
class AccountDeletionClickListener : View.OnClickListener {

    /**
     * Is 0 for the deletion constructor and 1 for the chip constructor; onClick sends any value
     * other than 0 to the chip branch.
     */
    private val kind: Int
    private val confirmButton: TextView
    private val cancelButton: TextView
    /**
     * Holds a BottomSheetDialog for kind 0 or the tapped name for kind 1; a mismatched type throws
     * ClassCastException at click time.
     */
    private val target: Any
    private val errorView: TextView
    private val context: Context
    private val extra: Any?
    private val service: Any?
    private val reason: Ref.ObjectRef<String?>
    /**
     * Holds a TokenManager for kind 0 or the list of name and view pairs for kind 1.
     */
    private val payload: Any

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as BottomSheetDialog
                val host = extra as Fragment
                val api = service as ApiService
                val tokenManager = payload as TokenManager
                // Disabling both buttons and making the dialog non-cancelable blocks a second
                // request or a dismiss while the call runs; deleteAccountCoroutine re-enables them
                // if it fails.
                confirmButton.isEnabled = false
                cancelButton.isEnabled = false
                confirmButton.text = "注销中…"
                dialog.setCancelable(false)
                errorView.visibility = View.GONE
                // deleteAccountCoroutine uses this application context for the fingerprint, prefs
                // wipe, toast and LoginActivity start after it dismisses the dialog.
                val app = context.applicationContext
                // The request runs in the fragment's lifecycle scope, so destroying the fragment
                // cancels it; deleteAccountCoroutine rethrows that cancellation rather than
                // showing an error.
                host.lifecycleScope.launch {
                    deleteAccountCoroutine(
                        api, reason, app, tokenManager,
                        dialog, confirmButton, cancelButton, errorView
                    )
                }
            }

            else -> {
                // The new name is written before refreshChips runs, so the refresh sees the
                // current selection.
                reason.element = target as String
                // payload comes from the second constructor's ArrayList, and the cast assumes
                // every item is a (name, chip view) pair.
                @Suppress("UNCHECKED_CAST")
                ScreenshotGuide.refreshChips(
                    reason as Ref.ObjectRef<String>,
                    confirmButton,
                    cancelButton,
                    errorView,
                    extra as String?,
                    service as (() -> Unit)?,
                    payload as MutableList<Pair<String, View>>,
                    context
                )
            }

        }
    }

    /**
     * Builds the deletion variant; reason is read only when the coroutine sends the request, so
     * its value at that moment is what gets sent.
     */
    constructor(
        confirmButton: TextView,
        cancelButton: TextView,
        target: BottomSheetDialog,
        errorView: TextView,
        context: Context,
        extra: SettingsFragment,
        service: ApiService,
        reason: Ref.ObjectRef<String?>,
        payload: TokenManager
    ) {
        kind = 0
        this.reason = reason
        this.confirmButton = confirmButton
        this.cancelButton = cancelButton
        this.errorView = errorView
        this.context = context
        this.target = target
        this.extra = extra
        this.service = service
        this.payload = payload
    }

    /**
     * Builds the chip variant; context is typed ContextWrapper here but stored as a plain Context.
     */
    constructor(
        reason: Ref.ObjectRef<String?>,
        target: String,
        confirmButton: TextView,
        cancelButton: TextView,
        errorView: TextView,
        extra: String?,
        service: (() -> Unit)?,
        payload: ArrayList<*>,
        context: ContextWrapper
    ) {
        kind = 1
        this.reason = reason
        this.target = target
        this.confirmButton = confirmButton
        this.cancelButton = cancelButton
        this.errorView = errorView
        this.extra = extra
        this.service = service
        this.payload = payload
        this.context = context
    }
}
