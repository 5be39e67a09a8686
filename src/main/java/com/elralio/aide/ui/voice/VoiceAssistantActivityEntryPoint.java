package com.elralio.aide.ui.voice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point. inject() casts the generated component to this type before calling its
 * injection method.
 */
@OriginatingElement(
    topLevelClass = VoiceAssistantActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface VoiceAssistantActivityEntryPoint {
    void injectVoiceAssistantActivity(VoiceAssistantActivity voiceAssistantActivity);
}
