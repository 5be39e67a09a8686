/*
 * Chat screen that closes as soon as it is created, after telling the user that chat is
 * unavailable.
 */
package com.elralio.aide.ui.im

import android.os.Bundle
import android.widget.Toast
import com.elralio.aide.databinding.ActivityChatBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChatActivity : ChatBaseActivity() {

    private lateinit var binding: ActivityChatBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Toast.makeText(this, "聊天功能暂未开放", Toast.LENGTH_SHORT).show()
        // Finishing inside onCreate means the screen is never left open for use, though the toast
        // still appears.
        finish()
    }
}
