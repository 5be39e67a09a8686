/*
 * Holds state for a speech synthesizer based on TextToSpeech: the engine reference plus
 * initialized and speaking flags, with no methods declared.
 */
package com.elralio.aide.service.voice;

import android.speech.tts.TextToSpeech;

/**
 * 离线语音合成服务
 * 
 * 基于Android系统TextToSpeech
 */
public final class OfflineTtsService {
    private static final String TAG = "OfflineTtsService";

    public static final OfflineTtsCompanion Companion = new OfflineTtsCompanion();

    private TextToSpeech ttsEngine;
    private boolean isInitialized = false;

    private boolean isSpeaking = false;
}
