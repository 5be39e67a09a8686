package com.elralio.aide.ui.voice;

import android.content.Context;

public final class VoiceContextListener implements b.b_2 {

    final HiltVoiceAssistantActivity activity;

    public VoiceContextListener(VoiceAssistantActivity activity) {
        this.activity = activity;
    }

    /**
     * Injects the owning activity. Repeat calls do nothing because inject checks its own flag.
     */
    @Override
    public final void a(Context context) {
        activity.inject();
    }
}
