package com.elralio.aide.service.voice;

/**
 * 离线语音识别服务
 */
public final class OfflineAsrService {
    private static final String TAG = "OfflineAsrService";

    public static final OfflineAsrCompanion Companion = new OfflineAsrCompanion();
    
    /**
     * Both state flags start false when the service is constructed.
     */
    private boolean isInitialized = false;
    

    private boolean isRecognizing = false;
}
