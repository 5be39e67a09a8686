/*
 * Binds a list of feedback cards to RecyclerView rows. onBindViewHolder fills each row from the
 * card at its position, formats the creation time, maps the status code to a Chinese label and
 * toggles the reply line and the unread dot. The adapter never modifies or replaces the list it
 * was given.
 */
package com.elralio.aide.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elralio.aide.data.model.FeedbackCard
import com.elralio.aide.databinding.ItemFeedbackBinding
import com.elralio.aide.ui.device.DispatchClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 反馈历史列表：每行显示类型、状态、摘要、时间、最新回复和未读点；点击进入详情。
 */
class FeedbackAdapter(
    private val feedbacks: List<FeedbackCard>,
    private val onItemClick: (FeedbackCard) -> Unit,
) : RecyclerView.Adapter<FeedbackItemViewHolder>() {

    /**
     * Each adapter has one formatter in the device's default locale. createdAt is read as epoch
     * milliseconds, so 0 prints as 1970-01-01 00:00 on a device set to UTC.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getItemCount(): Int = feedbacks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackItemViewHolder =
        FeedbackItemViewHolder(ItemFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FeedbackItemViewHolder, position: Int) {
        val card = feedbacks[position]
        val binding = holder.binding
        binding.tvType.text = card.feedbackType
        binding.tvStatus.text = statusLabel(card.status)
        binding.tvContent.text = card.contentSummary
        binding.tvTime.text = sdf.format(Date(card.createdAt))
        binding.tvLatestReply.text = card.latestReply ?: ""
        // A reply made only of spaces is still set as the text but the line is hidden, so a blank
        // reply and a null reply look the same.
        binding.tvLatestReply.visibility = if (card.latestReply.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.viewUnreadDot.visibility = if (card.hasUnread) View.VISIBLE else View.GONE
        binding.root.setOnClickListener(DispatchClickListener(this, 4, card))
    }

    /** 行点击：交给构造时传入的回调（进入详情） */
    fun handleItemClick(card: FeedbackCard) {
        onItemClick(card)
    }

    /** Same labels as the detail page; an unknown code is shown unchanged. */
    private fun statusLabel(status: String): String = when (status) {
        "PENDING" -> "待处理"
        "PROCESSING" -> "处理中"
        "ADOPTED" -> "已采纳"
        "REJECTED" -> "已驳回"
        "DEFERRED" -> "已暂缓"
        "MERGED" -> "已合并"
        else -> status
    }
}
