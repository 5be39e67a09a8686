/*
 * Runs one stats load for the profit screen as a suspend extension on the fragment. It resolves
 * the driver id and profile, polls mileage progress, then computes profit, fetches orders and
 * comparison data, and renders and caches one snapshot. A change of driver triggers the companion
 * reset before anything else is read. The loading-text job in aggregationStatusJob is shared
 * fragment state: it is launched after polling and cancelled before the final render and in each
 * catch branch. Several steps check _binding after suspending calls, because the view may be gone
 * by then.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.data.model.CompareDataResponse
import com.elralio.aide.data.model.OnlineDurationResult
import com.elralio.aide.data.model.ProfitResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * loadStats 协程块体：取司机与个人档案，等里程算完后出账、渲染并写入缓存。
 */
internal suspend fun ProfitCalculationFragment.computeStats(
    shownFromCache: Boolean, loadStartedAt: Long) {
        // If getDriverUuid throws, the load ends with a login toast and nothing is rendered or
        // cached.
        val oid = try {
            driverUUIDProvider.getDriverUuid()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
            return
        }
        // A driver id that differs from the last one seen calls reset() and records the new id. If
        // cached figures were already shown and the view still exists, the calculating state is
        // shown over them.
        if (oid != ProfitCalculationFragment.lastDriverUid) {
            ProfitCalculationFragment.reset()
            ProfitCalculationFragment.lastDriverUid = oid
            val cached = shownFromCache && _binding != null
            if (cached) showCalculating()
        }
        // A null profile renders an all-zero result with empty comparisons and stops before any
        // period, mileage or order work.
        val config = profitInputs.fetchDriverProfile() ?: run {
            Toast.makeText(requireContext(), "请先完善个人档案", Toast.LENGTH_SHORT).show()
            renderProfitResult(
                ProfitResult(
                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                    OnlineDurationResult(0.0, true, "档案日均")
                ),
                CompareDataResponse(),
                CompareDataResponse(),
                null, null, null, null
            )
            return
        }

        try {
                val (startTime, endTime, dateStr) = currentPeriodRange()
                // queryDate is the period start formatted as yyyyMMdd in the default locale, and
                // it is the key the mileage poll uses.
                val queryDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(startTime))

                hideInlineRing()
                val uiFetch = CalcProgressFetcher(this@computeStats, queryDate)
                val uiCb = CalcProgressCallback(this@computeStats)
                // Suspends while PollingHelper polls with its default settings, through a fetcher
                // and a callback built from this fragment.
                val mileageOutcome = PollingHelper.pollWithDefaults(uiFetch, uiCb)

                // If the outcome is not a ProfitOutcome, this cast throws ClassCastException, and
                // the generic Exception branch shows the empty state.
                val mileage = mileageOutcome as ProfitOutcome
                hideInlineRing()
                // 网络失败时不出账；"仍在算"不阻塞，先按已算出的里程出账
                mileageGap = mileage.takeIf { !it.isNetworkFailed && it.hasIncompleteOrders() }
                if (mileageGap != null) {
                    Log.w("ProfitCalcFrag", "里程数据缺口: date=$queryDate, total=${mileage.total}, 仍在算=${mileage.stillCalculating}, 算不出=${mileage.unavailable}；先按已算出的里程出账")
                }
                // On a network failure the error texts are shown and the load returns before the
                // loading job starts or any profit is calculated.
                if (mileage.isNetworkFailed) {
                    if (_binding == null) return
                    binding.tvTotalFlowValue.text = "网络异常，请刷新重试"
                    binding.tvTotalMileageValue.text = "--"
                    showLoadError("网络连不上，暂时看不到这段时间的账")
                    return
                }
                // Cancel any earlier loading-text job so only one runs per load.
                aggregationStatusJob?.cancel()
                aggregationStatusJob = viewLifecycleOwner.lifecycleScope.launch { LoadingDelayCoroutine(this@computeStats).run() }

                // The cost periods are kept on the fragment as lastCostPeriods, and that field is
                // what calculateProfit receives.
                val costPeriods = profitInputs.loadCostPeriods()
                lastCostPeriods = costPeriods

                val result = realProfitCalculator.calculateProfit(
                    oid, config, startTime, endTime, dateStr, lastCostPeriods
                )

                // 订单明细查询失败不影响出账，按空列表继续
                val orders = try {
                    apiService.getOrderList(startTime, endTime).data ?: emptyList()
                } catch (e: Exception) {
                    Log.w("ProfitCalcFrag", "查询订单明细失败: ${e.message}")
                    emptyList()
                }
                originalOrderList = orders
                // lastOrder feeds only the debug log line.
                val lastOrder = orders.maxByOrNull { it.orderTime }
                Log.d("ProfitCalcFrag", "loadStats orders: size=${orders.size}, lastOrderTime=${lastOrder?.orderTime}")
                showOrders(orders)

                // The empty-rate comparison is requested only for a period other than the current
                // one. Otherwise its reason stays null.
                val includeEmptyRate = !isCurrentPeriod()
                val (energyCompare, fixedCostCompare, emptyRateCompare) = fetchCompareData(oid, includeEmptyRate)
                // A reason phrase is fetched only for a comparison marked unavailable. For
                // example, if energy is available and fixed cost is not, energyReason is null and
                // fixedCostReason comes from the "fixedCost" template.
                val energyReason = if (energyCompare.isAvailable) null
                    else fetchPhraseTemplate("energy")
                val fixedCostReason = if (fixedCostCompare.isAvailable) null
                    else fetchPhraseTemplate("fixedCost")
                val emptyRateReason = if (!includeEmptyRate || emptyRateCompare == null || emptyRateCompare.isAvailable) null
                    else fetchPhraseTemplate("emptyRate")

                if (_binding == null) return
                // The loading-text job is stopped before the final result is applied, so it cannot
                // overwrite it.
                aggregationStatusJob?.cancel()
                aggregationStatusJob = null
                hideInlineRing()
                val snapshot = StatsSnapshot(
                    result, orders, config, startTime,
                    energyCompare, fixedCostCompare, emptyRateCompare,
                    energyReason, fixedCostReason, emptyRateReason,
                    mileageGap, loadStartedAt
                )
                applyStats(snapshot, shownFromCache)
                // The snapshot is cached only when statsCacheKey returns a key for this range id,
                // start time and driver.
                val cacheKey = statsCacheKey(currentRangeId, startTime, oid)
                if (cacheKey != null) {
                    ProfitCalculationFragment.statsCache[cacheKey] = snapshot
                }
                Log.d("ProfitCalcFrag", "loadStats done: validOrders=${result.incomeMetrics.validOrderCount}, totalFlow=${result.todayTotalFlow}, fromCacheFirst=$shownFromCache")
                // The advice refresh and the one-time prompt run only after a successful render.
                launchAdviceRefresh()
                showWechatPromptOnce(result, oid)
        } catch (e: TimeoutCancellationException) {
            Log.e("ProfitCalcFrag", "计算超时（60秒）", e)
            aggregationStatusJob?.cancel()
            aggregationStatusJob = null
            hideInlineRing()

            if (_binding == null) return
            binding.tvTotalFlowValue.text = "计算超时，请稍后重试"
            binding.tvTotalMileageValue.text = "--"
            val timeoutMessage = if (shownFromCache)
                "加载超时，暂时看不到这段时间的账"
            else
                "网络连不上，暂时看不到这段时间的账"
            showLoadError(timeoutMessage)
        } catch (e: CancellationException) {
            aggregationStatusJob?.cancel()
            throw e
        } catch (e: Exception) {
            // Any other failure renders the same zero result as a missing profile. The wording
            // drops the network hint when cached figures were shown first.
            Log.e("ProfitCalcFrag", "calculateProfitByRange failed", e)
            aggregationStatusJob?.cancel()
            aggregationStatusJob = null
            hideInlineRing()
            if (_binding == null) return
            // 计算失败时显示空状态
            val displayHolding = OnlineDurationResult(0.0, true, "档案日均")
            renderProfitResult(
                ProfitResult(
                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                    displayHolding
                ),
                CompareDataResponse(),
                CompareDataResponse(),
                null, null, null, null
            )
            // 有可用缓存时不提网络
            val errorMessage = if (shownFromCache)
                "暂时看不到这段时间的账"
            else
                "网络连不上，暂时看不到这段时间的账"
            showLoadError(errorMessage)
        }
}
