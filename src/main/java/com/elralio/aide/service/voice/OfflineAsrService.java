/*
 * Recognizes a whole recording in one blocking call to the offline speech engine and tracks busy
 * state in two flags.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import stubs.speech.OfflineSpeechEngine;

/**
 * 离线语音识别服务
 */
public final class OfflineAsrService {
    private static final String TAG = "OfflineAsrService";

    public static final OfflineAsrCompanion Companion = new OfflineAsrCompanion();
    
    private boolean isInitialized = false;
    

    private boolean isRecognizing = false;

    /**
     * 离线识别一段录音（16kHz单声道16bit PCM）
     *
     * @param audioData 录音数据
     * @return 识别结果；未识别出文字时text为空
     */
    public final AsrResult recognize(byte[] audioData) {
        // Marked initialized on first use; this class has no separate setup step.
        isInitialized = true;
        isRecognizing = true;
        try {
            String text = OfflineSpeechEngine.recognize(audioData);
            Log.d(TAG, "离线识别完成: length=" + text.length());
            // Confidence is all or nothing: 1.0 when any text came back and 0.0 for empty text.
            // The result is always final.
            return new AsrResult(text.isEmpty() ? 0.0 : 1.0, true, text);
        } finally {
            // finally clears the busy flag even when the engine throws.
            isRecognizing = false;
        }
    }
}
