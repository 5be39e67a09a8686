/*
 * Shows a settings screen backed by two preference files: five reminder switches are restored from
 * "sinan_settings" and each later change is written back as a "true"/"false" string, while three
 * qwenvl text fields are loaded from, saved to and reset in "sinan_prefs". Most rows hand their
 * clicks to SettingsClickListener or SettingsCheckedListener objects built with this fragment and
 * an integer index. The document rows open PrivacyPolicyActivity with a title and an asset path.
 * The switch listeners are registered before the saved states are restored, so the isInitializing
 * flag is what keeps that restore from being saved again. The binding is usable only between
 * onCreateView and onDestroyView.
 */
package com.elralio.aide.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.elralio.aide.data.local.DatabaseKeyProvider
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.ui.diagnostic.MemoryDiagnosticActivity
import com.elralio.aide.ui.privacy.PrivacyPolicyActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentSettingsBinding
import javax.inject.Inject

/**
 * 设置页面 Fragment
 *
 * 对应布局：fragment_settings.xml
 *
 * 功能模块：
 * - 提醒开关（保存到 sinan_settings）
 * - 百炼 API 配置：保存与重置（保存到 sinan_prefs）
 * - 其他：用户服务协议、隐私政策、第三方SDK信息共享清单、版本号隐藏诊断入口
 */
@AndroidEntryPoint
class SettingsFragment : SettingsFragmentBase() {

    /** 用户 Token 管理器 */
    @Inject lateinit var tokenManager: TokenManager

    /** API 服务实例 */
    @Inject lateinit var apiService: ApiService

    /** 数据库密钥提供者 */
    private var keyProvider: DatabaseKeyProvider? = null

    /** 版本号连续点击计数 */
    private var versionClickCount = 0

    /** 版本号上次点击时间，用于判断是否在 3 秒内连续点击 */
    private var versionClickLastTime = 0L

    /** 是否正在初始化，用于防止初始化时触发 CheckedChangeListener */
    private var isInitializing = true

    /**
     * The diagnostic screen opens after 7 taps on the version label, and any gap of more than 3000
     * ms between two taps restarts the count.
     */
    companion object {
        /** 诊断触发所需连续点击次数。 */
        private const val DIAGNOSTIC_TRIGGER_CLICKS = 7
        /** 诊断点击窗口，超过该时间重新计数。 */
        private const val DIAGNOSTIC_TRIGGER_WINDOW_MS = 3000L
        /**
         * These three defaults are used in three places: when a key is missing on load, when a
         * field is left blank on save, and by resetQwenvlConfig.
         */
        private const val DEFAULT_QWENVL_API_KEY = ""
        private const val DEFAULT_QWENVL_BASE_URL = "https://your-workspace-id.cn-beijing.maas.aliyuncs.com/compatible-mode/v1/chat/completions"
        private const val DEFAULT_QWENVL_WORKSPACE_ID = "your-workspace-id"
    }

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so click handlers must only run
     * while the view exists.
     */
    private val binding get() = _binding!!

    // ==========================================
    // 生命周期方法
    // ==========================================

    /**
     * 创建视图：使用 ViewBinding inflate 布局。
     *
     * @param inflater LayoutInflater 实例
     * @param container 父容器
     * @param savedInstanceState 保存的状态
     * @return 根视图
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** 销毁视图，清除 Binding 引用 */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance itself lives on.
        _binding = null
    }

    /**
     * 视图创建完成后的初始化。
     *
     * 初始化顺序：
     * 1. 初始化 DatabaseKeyProvider
     * 2. Toolbar 返回按钮
     * 3. 设置版本号（包名版本 + "（内测版）"后缀）
     * 4. 注册开关变化监听器、加载百炼配置
     * 5. 绑定其余点击事件
     * 6. 从 SharedPreferences 恢复所有开关状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. 初始化 DatabaseKeyProvider
        keyProvider = context?.let { DatabaseKeyProvider(it) }

        // 2. Toolbar 返回按钮
        binding.toolbarSettings.setNavigationOnClickListener(SettingsClickListener(this, 0))

        // 3. 设置版本号（包名版本 + "（内测版）"后缀）
        try {
            val packageManager = requireContext().packageManager
            val packageInfo = packageManager.getPackageInfo(requireContext().packageName, 0)
            // Falls back to the fixed label below, which has no suffix, if the package lookup
            // throws.
            binding.tvAppVersion.text = "星途 v${packageInfo.versionName}（内测版）"
        } catch (e: Exception) {
            binding.tvAppVersion.text = "星途 v1.0.0"
        }

        binding.tvIcpNumber.setOnClickListener {
            // 备案号点击暂无操作
        }

        // Card B 折叠/展开
        binding.tvCardBTitle.setOnClickListener(SettingsClickListener(this, 1))

        // 4. 注册提醒开关监听器
        binding.switchHotspotReminder.setOnCheckedChangeListener(SettingsCheckedListener(this, 0))
        // Each switch gets its own index from 0 to 4. Assigning isChecked in step 6 can fire these
        // listeners, which is why onReminderChanged checks isInitializing.
        binding.switchHighEarningReminder.setOnCheckedChangeListener(SettingsCheckedListener(this, 1))
        binding.switchEmptyRateReminder.setOnCheckedChangeListener(SettingsCheckedListener(this, 2))
        binding.switchActivityReminder.setOnCheckedChangeListener(SettingsCheckedListener(this, 3))
        binding.switchGoalReminder.setOnCheckedChangeListener(SettingsCheckedListener(this, 4))

        // 百炼 API 配置：加载已保存的值
        val prefs = context?.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
        // getString returns the default when a key is missing, so a first run shows the default
        // values.
        prefs?.let {
            binding.etQwenvlApiKey.setText(it.getString("qwenvl_api_key", DEFAULT_QWENVL_API_KEY))
            binding.etQwenvlBaseUrl.setText(it.getString("qwenvl_base_url", DEFAULT_QWENVL_BASE_URL))
            binding.etQwenvlWorkspaceId.setText(it.getString("qwenvl_workspace_id", DEFAULT_QWENVL_WORKSPACE_ID))
        }
        binding.btnSaveQwenvlConfig.setOnClickListener(SettingsClickListener(this, 15))
        binding.btnResetQwenvlConfig.setOnClickListener(SettingsClickListener(this, 16))

        // 个人信息
        binding.tvMyProfile.setOnClickListener(SettingsClickListener(this, 17))
        // The tap counting lives in this fragment's own fields rather than in a listener object.
        binding.tvAppVersion.setOnClickListener { onVersionClicked() }

        // 5. 绑定其余点击事件
        binding.tvPrivacy.setOnClickListener { openPrivacyPolicy("隐私政策", "privacy/privacy-policy.md") }
        binding.tvRevokeAuth.setOnClickListener(SettingsClickListener(this, 3))
        binding.tvDeviceManager.setOnClickListener(SettingsClickListener(this, 4))
        binding.tvChangePhone.setOnClickListener(SettingsClickListener(this, 5))
        binding.tvPersonalInfoCenter.setOnClickListener(SettingsClickListener(this, 6))
        binding.tvUserService.setOnClickListener { openPrivacyPolicy("用户服务协议", "privacy/user-agreement.md") }
        binding.tvThirdPartySharing.setOnClickListener { Toast.makeText(requireContext(), "消息中心关闭入口接入中", Toast.LENGTH_SHORT).show() }
        binding.tvOpenSourceLicenses.setOnClickListener { openPrivacyPolicy("第三方SDK信息共享清单", "privacy/sdk-list.md") }
        binding.tvCheckUpdate.setOnClickListener(SettingsClickListener(this, 10))
        binding.tvContactUs.setOnClickListener(SettingsClickListener(this, 12))
        binding.tvPermission.setOnClickListener(SettingsClickListener(this, 13))
        binding.tvLogout.setOnClickListener(SettingsClickListener(this, 14))

        // 6. 从 SharedPreferences 恢复所有开关状态
        val prefsSetting = context?.getSharedPreferences("sinan_settings", Context.MODE_PRIVATE)
        prefsSetting?.let {
            // Values are stored as strings; toBoolean is true only for "true" in any case, so a
            // missing or malformed value shows the switch off.
            binding.switchHotspotReminder.isChecked =
                it.getString("hotspot_reminder", "false")?.toBoolean() ?: false
            binding.switchHighEarningReminder.isChecked =
                it.getString("high_earning_reminder", "false")?.toBoolean() ?: false
            binding.switchEmptyRateReminder.isChecked =
                it.getString("empty_rate_reminder", "false")?.toBoolean() ?: false
            binding.switchActivityReminder.isChecked =
                it.getString("activity_reminder", "false")?.toBoolean() ?: false
            binding.switchGoalReminder.isChecked =
                it.getString("goal_reminder", "false")?.toBoolean() ?: false
            // Saving is only enabled after all five switches are set, and only inside this let.
            isInitializing = false
        }
    }

    // ==========================================
    // 点击事件处理方法
    // ==========================================

    /**
     * 打开隐私政策页面并加载对应 Markdown 内容。
     *
     * @param title 页面标题
     * @param asset assets 下的相对路径
     */
    fun openPrivacyPolicy(title: String, asset: String) {
        val intent = Intent(requireContext(), PrivacyPolicyActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("asset", asset)
        startActivity(intent)
    }

    /**
     * 隐藏入口处理：连续点击版本号 7 次进入诊断页面
     * 3 秒内完成 7 次点击可触发，超时重置计数器
     */
    /** Card B 折叠/展开 */
    fun toggleCardB() {
        // The card counts as collapsed whenever the content is not VISIBLE, so an INVISIBLE state
        // also expands it; the arrow turns 180 degrees while the card is open.
        val expand = binding.layoutCardBContent.visibility != View.VISIBLE
        binding.layoutCardBContent.visibility = if (expand) View.VISIBLE else View.GONE
        binding.ivCardBArrow.rotation = if (expand) 180f else 0f
    }

    /** 提醒开关变化：初始化恢复期间不保存 */
    fun onReminderChanged(key: String, isChecked: Boolean) {
        // Ignores the changes caused by the restore in onViewCreated, so that restore does not
        // save each value again or show five toasts.
        if (!isInitializing) {
            savePreference(key, isChecked.toString())
        }
    }

    private fun onVersionClicked() {
        // Each tap is compared with the previous tap, not the first one. For example, taps at 0,
        // 1000 and 2000 ms give a count of 3, but a tap at 5500 ms (a gap of 3500) starts again at
        // 1. Six gaps of up to 3000 ms each let a full sequence last as long as 18 s.
        val now = System.currentTimeMillis()
        if (now - versionClickLastTime > DIAGNOSTIC_TRIGGER_WINDOW_MS) {
            versionClickCount = 1
        } else {
            versionClickCount++
        }
        versionClickLastTime = now

        if (versionClickCount >= DIAGNOSTIC_TRIGGER_CLICKS) {
            // The count is cleared before launching, so the next sequence needs 7 new taps even if
            // the launch fails and the toast shows instead.
            versionClickCount = 0
            try {
                val intent = Intent(requireContext(), MemoryDiagnosticActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "诊断页面启动中...", Toast.LENGTH_SHORT).show()
            }
        } else if (versionClickCount >= (DIAGNOSTIC_TRIGGER_CLICKS - 3)) {
            // Hints start at a count of 4: counts 4, 5 and 6 show 3, 2 and 1 taps remaining.
            val remaining = DIAGNOSTIC_TRIGGER_CLICKS - versionClickCount
            Toast.makeText(context, "再点${remaining}次进入诊断模式", Toast.LENGTH_SHORT).show()
        }
    }

    fun saveQwenvlConfig() {
        // Does nothing if the fragment is detached.
        val prefs = context?.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE) ?: return
        val apiKey = binding.etQwenvlApiKey.text.toString().trim()
        val baseUrl = binding.etQwenvlBaseUrl.text.toString().trim()
        val workspaceId = binding.etQwenvlWorkspaceId.text.toString().trim()
        // Input is trimmed first, so a key made only of spaces counts as blank, and the method
        // returns before anything is written.
        if (apiKey.isBlank()) {
            Toast.makeText(context, "API Key不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // A blank base URL or workspace ID is stored as its default. apply() writes to disk in the
        // background, so a read of this file right afterwards still sees the new values in memory.
        prefs.edit()
            .putString("qwenvl_api_key", apiKey)
            .putString("qwenvl_base_url", baseUrl.ifBlank { DEFAULT_QWENVL_BASE_URL })
            .putString("qwenvl_workspace_id", workspaceId.ifBlank { DEFAULT_QWENVL_WORKSPACE_ID })
            .apply()
        Toast.makeText(context, "百炼配置已保存，重启后生效", Toast.LENGTH_SHORT).show()
    }

    fun resetQwenvlConfig() {
        // Writes the defaults first and then copies them into the fields, so the screen matches
        // what is stored.
        val prefs = context?.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE) ?: return
        prefs.edit()
            .putString("qwenvl_api_key", DEFAULT_QWENVL_API_KEY)
            .putString("qwenvl_base_url", DEFAULT_QWENVL_BASE_URL)
            .putString("qwenvl_workspace_id", DEFAULT_QWENVL_WORKSPACE_ID)
            .apply()
        binding.etQwenvlApiKey.setText(DEFAULT_QWENVL_API_KEY)
        binding.etQwenvlBaseUrl.setText(DEFAULT_QWENVL_BASE_URL)
        binding.etQwenvlWorkspaceId.setText(DEFAULT_QWENVL_WORKSPACE_ID)
        Toast.makeText(context, "已重置为出厂默认配置", Toast.LENGTH_SHORT).show()
    }

    private fun savePreference(key: String, value: String) {
        // Writes into "sinan_settings", the same file onViewCreated reads the switch states from.
        val prefs = context?.getSharedPreferences("sinan_settings", Context.MODE_PRIVATE)
        prefs?.edit()?.putString(key, value)?.apply()
        val ctx = context
        if (ctx != null) {
            // The context is captured before posting. The toast only shows if the view still
            // exists; if the view is gone, the value is still saved without a message.
            view?.post { Toast.makeText(ctx, "设置已保存", Toast.LENGTH_SHORT).show() }
        }
    }
}
