/*
 * Inflates the order recognition layout and looks up every view the screen uses, returning them in
 * one holder whose fields never change. Building one through inflate checks each listed ID at
 * once, so a layout that lacks any of them throws during inflation instead of failing later at
 * first use.
 */
package com.elralio.aide.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds

/**
 * Views of fragment_order_recognition that OrderRecognitionFragment and its helpers use: the chat
 * list, the input row (「+」 menu, text, send), the busy and retry controls, the date and guide
 * links, and the three-step onboarding card.
 */
class OrderRecognitionBinding(
    val root: View,
    val rvChat: RecyclerView,
    val etInput: EditText,
    val btnSend: ImageButton,
    val ivPlus: ImageView,
    val progressBar: ProgressBar,
    val btnRetry: TextView,
    val btnClearRetransmit: TextView,
    val btnShotGuide: TextView,
    val tvDate: TextView,
    val layoutOnboardingCard: View,
    val btnOnboardHide: TextView,
    val tvOnboardProgress: TextView,
    val tvOnboardStep1Badge: TextView,
    val tvOnboardStep2Badge: TextView,
    val tvOnboardStep3Badge: TextView,
    val btnOnboardStep1: TextView,
    val btnOnboardStep2: TextView,
    val btnOnboardStep3: TextView,
) {
    companion object {
        /**
         * With attachToParent true, LayoutInflater adds the layout to container and returns
         * container itself, so root is then the parent and each lookup searches it; the fragment
         * passes false.
         */
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): OrderRecognitionBinding {
            val root = inflater.inflate(LayoutIds.fragment_order_recognition, container, attachToParent)
            // A missing view names its resource, the same message generated bindings give.
            fun <T : View> required(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor's order, and each required call takes its view type
            // from the parameter it fills, so the IDs must stay in the same order as the fields.
            return OrderRecognitionBinding(
                root,
                required(ViewIds.rvChat),
                required(ViewIds.etInput),
                required(ViewIds.btnSend),
                required(ViewIds.ivPlus),
                required(ViewIds.progressBar),
                required(ViewIds.btnRetry),
                required(ViewIds.btnClearRetransmit),
                required(ViewIds.btnShotGuide),
                required(ViewIds.tvDate),
                required(ViewIds.layoutOnboardingCard),
                required(ViewIds.btnOnboardHide),
                required(ViewIds.tvOnboardProgress),
                required(ViewIds.tvOnboardStep1Badge),
                required(ViewIds.tvOnboardStep2Badge),
                required(ViewIds.tvOnboardStep3Badge),
                required(ViewIds.btnOnboardStep1),
                required(ViewIds.btnOnboardStep2),
                required(ViewIds.btnOnboardStep3),
            )
        }
    }
}
