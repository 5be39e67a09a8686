/*
 * Turns the order-reading summary text into a Receipt, and rewrites that text's detail rows from
 * Order data. parse reads the header line, the sync and failure notes, the pending batch id, the
 * revoked marker and each detail row matched by ROW. formatOrderLine builds rows in the same
 * layout, and fillOrderLines swaps them in place after the detail-list separator. The constants
 * and buildPendingNotice produce fragments that parse later detects in the text.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderIntegrity
import com.elralio.aide.data.model.OrderMoney
import com.elralio.aide.data.model.OrderStatus
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/**
 * 从读单输出的汇总文本解析批次信息，并生成、回填逐单明细行。
 *
 * - 汇总行形如：`本批次收集<平台> YYYY年M月D日 订单共 N 单，流水总额 ¥X 元（含 M 单取消）（K 单重复已跳过）`，括号部分可省。
 * - 详细列表行首图标表状态：✅ 完成、⚠️ 需复核或未结算、❓ 待确认、🚫 取消。
 * - `[数据不完整]` 仅标缺抽成。
 */
object ChatSummaryParser {

    /**
     * 明细行中已撤销的（按时间匹配 [revokedTimes]）达到半数及以上时，视为整批已撤销。
     * 没有明细行时不视为撤销。
     */
    fun isBatchRevoked(batch: Receipt, revokedTimes: Set<String>): Boolean {
        // With no rows the half test below would be 0 >= 0 and report revoked, so the empty case
        // is answered first.
        if (batch.rows.isEmpty()) return false
        val deleted = batch.rows.count { it.time in revokedTimes }
        // The half test stays in integers: 2 of 3 rows revoked gives 4 >= 3 (revoked), and 1 of 3
        // gives 2 < 3 (not revoked). An even split such as 2 of 4 counts as revoked.
        return deleted * 2 >= batch.rows.size
    }

    /**
     * Group 1 captures the batch id, made of word characters and hyphens, which
     * extractPendingBatch returns.
     */
    private val PENDING = Regex("""待上传：联网后自动补传（批次 ([\w-]+)）""")

    /**
     * Groups 1 to 6 are platform, year, month, day, order count and flow total. Groups 7 and 8
     * (cancelled and duplicate counts) are optional and are empty when their bracket is absent.
     */
    private val HEADER =
        Regex("""本批次收集(.+?) (\d{4})年(\d{1,2})月(\d{1,2})日 订单共 (\d+) 单，流水总额 ¥([\d.]+) 元(?:（含 (\d+) 单取消）)?(?:（(\d+) 单重复已跳过）)?""")
    private val TOLL = Regex("""过路费([\d.]+)""")

    // 明细行：状态图标 序号. 时间 | 金额或状态 | 起点→终点 [数据不完整]
    private val ROW = Regex("""^(✅|⚠️|🚫|❓) \d+\. (\d{2}:\d{2})(?::\d{2})? \| (.+?) \| (.*?)→(.*?)( \[数据不完整])?$""")

    fun parse(text: String): Receipt? {
        val header = HEADER.find(text) ?: return null
        val (platform, year, month, day, count, flow) = header.destructured
        // An absent optional group yields "", which toIntOrNull turns into null and so into 0.
        val cancelledCount = header.groupValues[7].toIntOrNull() ?: 0
        val duplicateCount = header.groupValues[8].toIntOrNull() ?: 0
        // A date such as 2月30日 makes LocalDate.of throw, so the receipt gets a null date but still
        // carries the text label.
        val date = runCatching {
            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
        }.getOrNull()
        val syncErrorRegex = Regex("同步异常：(.+)")
        val syncError = syncErrorRegex.find(text)?.groupValues?.get(1)?.trim()
        // Only the first line that starts with "第 " and contains 无法识别 is kept.
        val failedNote = text.lines()
            .firstOrNull { it.startsWith("第 ") && it.contains("无法识别") }
            ?.trim()

        // Rows are matched on trimmed lines, and lines that don't fit ROW are dropped, so rows
        // holds only detail entries in text order.
        val rows = text.lines().mapNotNull { line ->
            val m = ROW.find(line.trim()) ?: return@mapNotNull null
            // groupValues: [0]整行 [1]状态图标 [2]时间 [3]金额/状态 [4]from [5]to [6]标记（可空）
            val amountRegex = Regex("([\\d.]+)元")
            // Takes the first number followed by 元 in the middle column. For example,
            // 18.50元+过路费12.00 gives 18.50, while TOLL picks 12.00 for the last argument.
            val amount = amountRegex.find(m.groupValues[3])?.groupValues?.get(1)?.toDoubleOrNull()
            val cancelled = m.groupValues[3].contains("乘客取消") || m.groupValues[1] == "🚫"
            val pending = m.groupValues[3].contains("待确认") || m.groupValues[1] == "❓"
            // The ⚠️ icon alone marks a row incomplete, even without the [数据不完整] tag.
            val incomplete = m.groupValues[6].isNotEmpty() || m.groupValues[1] == "⚠️"
            OrderRow(
                m.groupValues[2],
                amount,
                cancelled,
                pending,
                incomplete,
                m.groupValues[4].trim(),
                m.groupValues[5].trim(),
                TOLL.find(m.groupValues[3])?.groupValues?.get(1)?.toDoubleOrNull(),
            )
        }

        // Positional, in the order of Receipt's constructor.
        return Receipt(
            platform.trim(),
            date,
            "${month.toInt()}月${day.toInt()}日",
            count.toInt(),
            flow.toDouble(),
            cancelledCount,
            duplicateCount,
            text.contains("已安全存入云端"),
            syncError,
            failedNote,
            ArrayList(rows),
            extractPendingBatch(text),
            text.contains(REVOKED_LINE.trim()),
        )
    }

    /** 提取「待补传」提示句中的批次 id */
    fun extractPendingBatch(text: String): String? {
        val match = PENDING.find(text)
        return match?.groupValues?.get(1)
    }

    /** 拼一条「待补传」提示句 */
    fun buildPendingNotice(batchId: String): String =
        "。待上传：联网后自动补传（批次 $batchId）"

    const val SYNCED_LINE = "。已安全存入云端 ✅"
    /**
     * parse looks for this marker without its leading newline, so it is found whatever precedes
     * it.
     */
    const val REVOKED_LINE = "\n【这批已撤销】"

    /**
     * 把 `──── 详细列表 ────` 之后符合明细行格式的行，依次替换为 [orders] 的明细行（格式见 [formatOrderLine]）。
     * 找不到分隔行时原样返回。
     */
    fun fillOrderLines(text: String, orders: ArrayList<Order>): String {
        val lines = text.lines().toMutableList()
        val marker = lines.indexOfFirst { it.trim() == "──── 详细列表 ────" }
        if (marker < 0) return text
        val paramStart = marker + 1
        var written = 0
        for (i in paramStart until lines.size) {
            if (written >= orders.size) break
            // 只替换符合明细行格式的行
            if (!ROW.matches(lines[i])) continue
            // Rows are replaced in order, numbered from 1. Lines here are matched untrimmed. Rows
            // beyond orders.size stay as they were, and extra orders are not appended.
            lines[i] = formatOrderLine(written, orders[written])
            written++
        }
        return lines.joinToString("\n")
    }

    /**
     * 单单明细行格式：`状态 序号. HH:mm:ss | 金额 | from→to`，缺抽成时行尾加 ` [数据不完整]`。
     *
     * - PAID → ✅ 金额形如 `18.50元`（有过路费形如 `18.50元+过路费12.00`）
     * - PAID 且需复核 → ⚠️
     * - PENDING → ⚠️
     * - CANCELLED → 🚫 `[乘客取消]`
     * - UNKNOWN_STATUS → ❓ `[待确认]`
     *
     * 无可计收入时金额为 `—`。
     */
    fun formatOrderLine(index: Int, order: Order): String {
        // Formats orderTime as epoch milliseconds in the device's default time zone.
        val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(order.orderTime))
        val icon = when {
            // PAID splits on needsReview: a clean order gets ✅, otherwise ⚠️. PENDING also shows
            // ⚠️, and any other status falls through to ❓.
            order.orderStatus == OrderStatus.PAID && !OrderIntegrity.needsReview(order) -> "✅"
            order.orderStatus == OrderStatus.PAID -> "⚠️"
            order.orderStatus == OrderStatus.PENDING -> "⚠️"
            order.orderStatus == OrderStatus.CANCELLED -> "🚫"
            else -> "❓"
        }
        val amount = when {
            order.orderStatus == OrderStatus.CANCELLED -> "[乘客取消]"
            order.orderStatus == OrderStatus.UNKNOWN_STATUS -> "[待确认]"
            else -> {
                val earned = OrderMoney.earned(order)
                // A null earned amount prints —. For example, earned 18.5 with passThrough 12
                // prints 18.50元+过路费12.00, and a zero toll adds nothing.
                if (earned == null) "—"
                else {
                    val toll = OrderMoney.passThrough(order)
                    val tollPart = if (toll > 0) "+过路费${"%.2f".format(toll)}" else ""
                    "${"%.2f".format(earned.toDouble())}元$tollPart"
                }
            }
        }
        // The tag depends only on missingFee, independent of the chosen icon.
        val flag = if (OrderIntegrity.missingFee(order)) " [数据不完整]" else ""
        // index is zero-based, so index 0 prints as "1.".
        return "$icon ${index + 1}. $time | $amount | ${order.startPoint}→${order.endPoint}$flag"
    }
}
