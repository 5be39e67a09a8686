/*
 * Listener that triggers Hilt injection of the voice activity once its context is available; the
 * base activity's constructor registers it.
 */
package com.elralio.aide.ui.voice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VoiceContextListener implements OnContextAvailableListener {

    final HiltVoiceAssistantActivity activity;

    public VoiceContextListener(VoiceAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
