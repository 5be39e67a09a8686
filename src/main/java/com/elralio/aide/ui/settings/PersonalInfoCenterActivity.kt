/*
 * Shows the personal-information center: a toolbar, four information entries and an optional line
 * with the user's contract terms. onCreate builds the binding by hand, attaches a listener to the
 * toolbar and to each entry, and then loads the profile in lifecycleScope. loadProfile either
 * passes the profile map to showContractDetail or hides the contract line. showContractDetail also
 * hides the line unless the vehicle is company-provided with a positive base amount; otherwise it
 * formats the base amount, bonus tiers and share ratio into one string.
 */
package com.elralio.aide.ui.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.binding.PersonalInfoCenterBinding

import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

@AndroidEntryPoint
class PersonalInfoCenterActivity : PersonalInfoActivityBase() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Set at the start of onCreate, before the profile load is launched; loadProfile and
     * showContractDetail both depend on it.
     */
    private lateinit var binding: PersonalInfoCenterBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.rootView)

        // 返回按钮点击事件
        binding.toolbarPersonalInfoCenter.setNavigationOnClickListener(PersonalInfoClickListener(this, 0))

        // 信息查询入口点击事件
        binding.tvInfoQuery.setOnClickListener(PersonalInfoClickListener(this, 1))

        // 更正信息入口点击事件
        binding.tvInfoCorrect.setOnClickListener(PersonalInfoClickListener(this, 2))

        // 删除信息入口点击事件
        binding.tvInfoDelete.setOnClickListener(PersonalInfoClickListener(this, 3))

        // 授权收回入口点击事件
        binding.tvInfoRevokeAuth.setOnClickListener(PersonalInfoClickListener(this, 4))

        // 加载合同条款
        lifecycleScope.launch { loadProfile() }
    }

    // Looks up every required child view; the first missing one is reported by its resource name
    private fun inflateBinding(): PersonalInfoCenterBinding {
        val view: View = layoutInflater.inflate(LayoutIds.activity_personal_info_center, null, false)
        var id = ViewIds.toolbarPersonalInfoCenter
        val toolbar = ViewBindings.findChildViewById<View>(view, id) as Toolbar?
        if (toolbar != null) {
            id = ViewIds.tvContractDetail
            val tvContractDetail = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (tvContractDetail != null) {
                id = ViewIds.tvInfoCorrect
                val tvInfoCorrect = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (tvInfoCorrect != null) {
                    id = ViewIds.tvInfoDelete
                    val tvInfoDelete = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (tvInfoDelete != null) {
                        id = ViewIds.tvInfoQuery
                        val tvInfoQuery = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (tvInfoQuery != null) {
                            id = ViewIds.tvInfoRevokeAuth
                            val tvInfoRevokeAuth = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (tvInfoRevokeAuth != null) {
                                // The root is cast to LinearLayout, so a layout with another root
                                // type fails here with ClassCastException.
                                return PersonalInfoCenterBinding(
                                    view as LinearLayout, toolbar, tvContractDetail,
                                    tvInfoCorrect, tvInfoDelete, tvInfoQuery, tvInfoRevokeAuth
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Every outcome except a successful response with non-null data hides the contract line. That
     * covers 404/405, other HTTP errors and any other exception; the branches differ only in their
     * log level and message.
     */
    private suspend fun loadProfile() {
        try {
            val resp = apiService.getDriverProfile()
            Log.d("PersonalInfoCenter", "getDriverProfile resp: code=${resp.code}")
            if (resp.isSuccess && resp.data != null) {
                showContractDetail(resp.data)
            } else {
                binding.tvContractDetail.visibility = View.GONE
            }
        } catch (e: HttpException) {
            if (e.code() == 404 || e.code() == 405) {
                binding.tvContractDetail.visibility = View.GONE
                Log.d("PersonalInfoCenter", "getDriverProfile接口未提供: ${e.code()}")
            } else {
                binding.tvContractDetail.visibility = View.GONE
                Log.w("PersonalInfoCenter", "getDriverProfile HttpException: ${e.code()}", e)
            }
        } catch (e: Exception) {
            binding.tvContractDetail.visibility = View.GONE
            Log.w("PersonalInfoCenter", "getDriverProfile failed", e)
        }
    }


    internal fun showContractDetail(profile: Map<String, Any?>) {
        val acquireType = profile["vehicleAcquireType"]?.toString()
        // Values are read with as? Number, so a missing key or a non-numeric value such as a
        // string becomes null and counts as absent.
        val baseTaskAmount = (profile["actualBaseTaskAmount"] as? Number)?.toDouble()

        // 仅公司提供车辆且有数据时显示
        if (acquireType != "公司提供" || baseTaskAmount == null || baseTaskAmount <= 0) {
            // A zero or negative base amount hides the line, just like a null one.
            binding.tvContractDetail.visibility = View.GONE
            return
        }

        // Numbers print through Double.toString, so a base amount of 200 appears as 200.0.
        val sb = StringBuilder("合同约定：")
            .append("基础任务额 $baseTaskAmount 元/日")
            .append("，")

        // Each tier is added only when both its threshold and its amount are present. The tiers
        // are independent, so tier 3 can appear without tier 1. When no tier is present the text
        // falls back to a "none" marker.
        val bonusTiers = mutableListOf<String>()
        val t1Threshold = (profile["actualBonusThreshold1"] as? Number)?.toDouble()
        val t1Amount = (profile["actualBonusAmount1"] as? Number)?.toDouble()
        if (t1Threshold != null && t1Amount != null) bonusTiers.add("流水≥$t1Threshold 补 $t1Amount")

        val t2Threshold = (profile["actualBonusThreshold2"] as? Number)?.toDouble()
        val t2Amount = (profile["actualBonusAmount2"] as? Number)?.toDouble()
        if (t2Threshold != null && t2Amount != null) bonusTiers.add("流水≥$t2Threshold 补 $t2Amount")

        val t3Threshold = (profile["actualBonusThreshold3"] as? Number)?.toDouble()
        val t3Amount = (profile["actualBonusAmount3"] as? Number)?.toDouble()
        if (t3Threshold != null && t3Amount != null) bonusTiers.add("流水≥$t3Threshold 补 $t3Amount")

        sb.append("补贴阶梯 " + if (bonusTiers.isNotEmpty()) bonusTiers.joinToString(" / ") else "无").append("，")

        val ratio = (profile["actualOverRatio"] as? Number)?.toDouble()
        // Only ratios from 0 to 1 are shown, as a percentage with one decimal. For example, 0.1234
        // × 1000 = 123.4, which rounds to 123, and 123 / 10.0 gives 12.3%. A value such as 15 or
        // -0.1 falls to the "not agreed" text.
        if (ratio != null && ratio >= 0.0 && ratio <= 1.0) sb.append("分成比例 ${(Math.round(ratio * 1000) / 10.0)}%") else sb.append("分成比例未约定")

        binding.tvContractDetail.text = sb.toString()
        // In the shown code this is the only place that makes the line visible, and it happens
        // only after the text is fully formatted.
        binding.tvContractDetail.visibility = View.VISIBLE
    }
}
