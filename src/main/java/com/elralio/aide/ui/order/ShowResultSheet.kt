/*
 * Builds and shows a bottom sheet for the result of submitting a fee-detail screenshot for one
 * order, and reloads the order list first. A vertical container is wrapped in a bottom-sheet
 * dialog. It is then filled with a header, info rows, a message and one button, chosen by the type
 * of the state. The wrong-order, ready and idle states reuse one action built from the order id
 * for a reselect button. The saved and idle-order states use NoOpAction instead.
 */
package com.elralio.aide.ui.order

import android.view.View
import android.widget.LinearLayout
import com.elralio.aide.R
import java.math.RoundingMode

internal fun OrderListFragment.showResultSheet(state: OrderBase, orderId: String) {
    val b = _binding
    // If the binding is gone or the fragment is not added, nothing is shown and the list is not reloaded.
    if (b == null || !isAdded) return
    val context = requireContext()

    // The reload starts before the sheet is built, so it runs for every state that reaches this
    // point.
    loadOrders()

    // This single action, tied to this order id, is shared by the three reselect buttons below.
    val predismissAction = OrderIdAction(this, orderId)

    val density = context.resources.displayMetrics.density
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.bg_b_sheet)
        // Converts dp to pixels: at density 2.0, 16dp gives 32px on three sides and 24dp gives
        // 48px at the bottom.
        val pad = (16 * density).toInt()
        setPadding(pad, pad, pad, (24 * density).toInt())
    }
    // The dialog is created before any content, so each action button can be handed it.
    val dialog = OrderDialogs.createBottomSheet(context, container)

    // Header colors mark the state: the wrong-order and saved states each have their own value,
    // and the other three share one.
    when (state) {
        is WrongOrderState -> {
            OrderViewBuilder.addSectionHeader(container, context, "这张截图不是这一单", 0xFFFF6B6B.toInt())
            OrderViewBuilder.addInfoRow(
                container,
                context,
                density,
                "这一单到手",
                "¥" + String.format("%.2f", state.thisOrder),
                false
            )
            // The screenshot amount row is added only when shown is non-null.
            state.shown?.let { shown ->
                OrderViewBuilder.addInfoRow(
                    container,
                    context,
                    density,
                    "截图里的到手",
                    "¥" + String.format("%.2f", shown),
                    false
                )
            }
            OrderViewBuilder.addTitle(
                container,
                context,
                density,
                "没有写入。请选这单的收费明细截图。"
            )
            OrderViewBuilder.addActionButton(
                container,
                context,
                dialog,
                density,
                "重新选截图",
                predismissAction
            )
        }
        is SavedOrderState -> {
            val o = state.order
            OrderViewBuilder.addSectionHeader(container, context, "已补上收费明细", 0xFFD4FF3F.toInt())
            OrderViewBuilder.addInfoRow(
                container,
                context,
                density,
                "到手",
                "¥" + o.takeHome.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                true
            )
            o.passengerPay?.let {
                OrderViewBuilder.addInfoRow(container, context, density, "乘客支付", "¥" + it.setScale(2, RoundingMode.HALF_UP).toPlainString(), false)
            }
            o.serviceFee?.let {
                OrderViewBuilder.addInfoRow(container, context, density, "抽成", "¥" + it.setScale(2, RoundingMode.HALF_UP).toPlainString(), false)
            }
            // noCommission takes priority over any rate. Otherwise a rate such as 20.50 shows as
            // "20.5%" after trailing zeros are stripped. With neither, a dash is shown.
            val rateText = when {
                o.noCommission -> "本单不抽成"
                o.serviceFeeRate != null -> o.serviceFeeRate.stripTrailingZeros().toPlainString() + "%"
                else -> "—"
            }
            OrderViewBuilder.addInfoRow(container, context, density, "抽成比例", rateText, false)
            // The mileage row is skipped for a null or non-positive distance; 12.5 prints as "12.5
            // 公里".
            o.distance?.toDouble()?.takeIf { it > 0 }?.let {
                OrderViewBuilder.addInfoRow(container, context, density, "里程", "${it} 公里", false)
            }
            OrderViewBuilder.addTitle(container, context, density, "当天账已重新计算")
            OrderViewBuilder.addActionButton(
                container,
                context,
                dialog,
                density,
                "知道了",
                NoOpAction
            )
        }
        is ReadyOrderState -> {
            OrderViewBuilder.addSectionHeader(container, context, "这张图没读出收费金额", 0xFFFFB547.toInt())
            OrderViewBuilder.addTitle(
                container,
                context,
                density,
                "这单的数据没有改动。请换一张完整、清晰的收费明细截图。"
            )
            OrderViewBuilder.addActionButton(
                container,
                context,
                dialog,
                density,
                "重新选截图",
                predismissAction
            )
        }
        is IdleOrderState -> {
            OrderViewBuilder.addSectionHeader(container, context, "已提交，结果待确认", 0xFFFFB547.toInt())
            OrderViewBuilder.addTitle(
                container,
                context,
                density,
                "暂时没读到服务器的最新结果，请稍后回到订单列表查看。"
            )
            OrderViewBuilder.addActionButton(
                container,
                context,
                dialog,
                density,
                "知道了",
                NoOpAction
            )
        }
        is IdleState -> {
            OrderViewBuilder.addSectionHeader(container, context, "没有保存上", 0xFFFFB547.toInt())
            OrderViewBuilder.addTitle(
                container,
                context,
                density,
                "这单的数据没有改动。请检查网络后再试一次。"
            )
            OrderViewBuilder.addActionButton(
                container,
                context,
                dialog,
                density,
                "重新选截图",
                predismissAction
            )
        }
    }
    // The container is made visible and the dialog shown only after every row and button has been
    // added.
    container.visibility = View.VISIBLE
    dialog.show()
}
