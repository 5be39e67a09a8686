/*
 * Calls ChatBaseActivity.injectMembers when the activity's context becomes available, so the chat
 * screen's injection step runs from a callback registered in the constructor.
 */
package com.elralio.aide.ui.im;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChatActivityListener implements OnContextAvailableListener {
    final ChatBaseActivity chatBaseActivity;

    public ChatActivityListener(ChatActivity chatActivity) {
        this.chatBaseActivity = chatActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.chatBaseActivity.injectMembers();
    }
}
