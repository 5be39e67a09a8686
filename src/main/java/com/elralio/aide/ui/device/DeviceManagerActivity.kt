/*
 * Shows the signed-in user's devices and asks for confirmation before removing one. onCreate sets
 * up the toolbar and RecyclerView. Each row's remove tap opens an AlertDialog whose confirm button
 * is a DeviceDialogActionListener of type 0 carrying that row's device. The activity then asks the
 * view model to load, and collects its devices flow to refresh the adapter and switch between the
 * list and the empty-state text. tokenManager is public so RemoveDeviceAction can clear the
 * session through this activity.
 */
package com.elralio.aide.ui.device

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elralio.aide.R
import com.elralio.aide.data.remote.TokenManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 设备管理页
 *
 * 显示当前用户的设备列表，
 * 可点击移除设备。移除当前设备后强制退出。
 */
@AndroidEntryPoint
class DeviceManagerActivity : DeviceManagerBaseActivity() {

    /**
     * Uses the viewModels delegate, so the view model is scoped to this activity and survives
     * configuration changes.
     */
    val viewModel by viewModels<DeviceManagerViewModel>()

    /**
     * Hilt fills this during super.onCreate, so it is usable from then on.
     */
    @Inject
    lateinit var tokenManager: TokenManager

    private lateinit var rvDevices: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var adapter: DeviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_manager)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
        }

        rvDevices = findViewById(R.id.rvDevices)
        tvEmpty = findViewById(R.id.tvEmpty)

        rvDevices.layoutManager = LinearLayoutManager(this)
        // A null deviceModel shows a placeholder name in the message, and the negative button only
        // dismisses the dialog.
        adapter = DeviceAdapter { response ->
            AlertDialog.Builder(this)
                .setTitle("移除设备")
                .setMessage("确认移除设备 ${response.deviceModel ?: "未知设备"}？\n该设备下次登录需重新验证。")
                .setPositiveButton("确认移除", DeviceDialogActionListener(this, 0, response))
                .setNegativeButton("取消", null)
                .show()
        }
        rvDevices.adapter = adapter

        // 加载设备列表
        viewModel.loadDevices()

        // 监听设备列表
        lifecycleScope.launch {
            // collectLatest drops an unfinished update when a newer list arrives. An empty list
            // shows tvEmpty and hides the RecyclerView; any other list does the reverse.
            viewModel.devices.collectLatest { list ->
                adapter.setDevices(list)
                tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                rvDevices.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The up arrow just finishes this activity and returns to whatever screen opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
