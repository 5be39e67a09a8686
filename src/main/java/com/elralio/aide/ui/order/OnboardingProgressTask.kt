/*
 * Works out onboarding progress for the order screen and draws it into the fragment's onboarding
 * card. run() is a suspend function that queries three things through the fragment's dependencies:
 * the driver profile, mileage records for the driver uuid, and the single most recent order. Each
 * query is wrapped on its own, so one failure never stops the others. Only after all three finish
 * does it check whether the card should still be shown. It then writes the done count and passes
 * each step to bindOnboardStep, which styles one badge and button pair.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elralio.aide.R
import com.elralio.aide.ui.profit.ProfitMetrics

/**
 * 引导卡进度同步：分别查询三件事的完成情况，再刷新引导卡；全部完成时隐藏 layoutOnboardingCard。
 * 每项查询失败时按"未完成"处理。
 */
internal class OnboardingProgressTask(
    private val f: OrderRecognitionFragment,
    private val ctx: Context
) {
    suspend fun run() {
        // If the uuid lookup throws, the record query still runs with an empty uuid instead of
        // aborting.
        val uuid = try {
            f.driverUUIDProvider.getDriverUuid()
        } catch (e: Exception) {
            ""
        }
        val profileDone = try {
            val profile = f.profitInputs.fetchDriverProfile()
            profile != null && !ProfitMetrics.needsVehicleCostHint(profile)
        } catch (e: Exception) {
            false
        }

        val punchDone = try {
            // The window runs from 30 days before now to one day after. 30 days is 2,592,000,000
            // ms, which is past the Int range, so every factor is a Long literal.
            val endMs = System.currentTimeMillis()
            val recordsLast30d = f.mileageRecordDao.getRecordsByTimeRange(
                uuid, endMs - 30L * 24L * 60L * 60L * 1000L, endMs + 24L * 60L * 60L * 1000L
            )
            recordsLast30d.isNotEmpty()
        } catch (e: Exception) {
            false
        }

        val analysisDone = try {
            // One order is enough to tell whether the list is empty.
            val recentOrders = f.orderRepo.getRecentOrders(1)
            recentOrders.isNotEmpty()
        } catch (e: Exception) {
            false
        }

        // This is checked after the suspending queries, so nothing is written to the card when the
        // fragment reports it as not visible.
        if (!f.isOnboardingVisible()) return

        val doneCount = listOf(profileDone, punchDone, analysisDone).count { it }
        // Three is the maximum, so this is the all-done case; the card is hidden and the steps are
        // left unstyled.
        if (doneCount >= 3) {
            f.binding.layoutOnboardingCard.visibility = View.GONE
            return
        }
        // From here at least one step is pending. Only the first unfinished step in order is
        // highlighted: with the profile done and punching not done, step 2 is highlighted and step
        // 3 stays plain.
        f.binding.layoutOnboardingCard.visibility = View.VISIBLE
        f.binding.tvOnboardProgress.text = "$doneCount / 3"

        // 把完成状态应用到三个步骤：
        // 第 1 件事：已有利润配置且不再需要车辆成本提示 = 完成。
        bindOnboardStep(
            ctx, profileDone,
            f.binding.tvOnboardStep1Badge, f.binding.btnOnboardStep1,
            badgeIdle = "1", cta = "去填写", highlighted = !profileDone
        )
        // 第 2 件事：近 30 天有 >=1 条打卡记录 = 完成。
        bindOnboardStep(
            ctx, punchDone,
            f.binding.tvOnboardStep2Badge, f.binding.btnOnboardStep2,
            badgeIdle = "2", cta = "去打卡", highlighted = profileDone && !punchDone
        )
        // 第 3 件事：至少有 1 条订单记录 = 完成。
        bindOnboardStep(
            ctx, analysisDone,
            f.binding.tvOnboardStep3Badge, f.binding.btnOnboardStep3,
            badgeIdle = "3", cta = "看示例并上传", highlighted = profileDone && punchDone && !analysisDone
        )
    }

    companion object {
        /**
         * 把步骤状态应用到 badge + button。完成态：lime 徽章 + "✓"，按钮显示"已完成"并禁用。
         * 待办态：高亮步骤为 cyan 徽章 + lime 按钮，其余为灰色徽章 + cyan 描边按钮。
         */
        private fun bindOnboardStep(
            ctx: Context,
            done: Boolean,
            badge: TextView,
            button: TextView,
            badgeIdle: String,
            cta: String,
            highlighted: Boolean
        ) {
            badge.text = if (done) "✓" else badgeIdle
            // Done takes precedence over highlighted in every style choice below.
            badge.setBackgroundResource(when {
                done -> R.drawable.bg_b_pill_lime
                highlighted -> R.drawable.bg_b_chip_cyan_outline
                else -> R.drawable.bg_b_chip_gray_outline
            })
            badge.setTextColor(ContextCompat.getColor(ctx, if (done) R.color.b_bg
                                     else if (highlighted) R.color.b_cyan
                                     else R.color.b_text_muted))

            button.text = if (done) "已完成" else cta
            button.isEnabled = !done
            // A finished button is dimmed to 55% opacity as well as disabled.
            button.alpha = if (done) 0.55f else 1.0f
            // Background and text colour are set in both branches, so a view restyled on a later
            // refresh never keeps its old look.
            if (!done) {
                button.setBackgroundResource(
                    if (highlighted) R.drawable.bg_b_btn_lime
                    else R.drawable.bg_b_chip_cyan_outline
                )
                button.setTextColor(ContextCompat.getColor(ctx, if (highlighted) R.color.b_bg else R.color.b_cyan))
            } else {
                button.setBackgroundResource(R.drawable.bg_b_chip_lime_outline)
                button.setTextColor(ContextCompat.getColor(ctx, R.color.b_lime))
            }
        }
    }
}
