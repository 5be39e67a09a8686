/*
 * Streams PCM audio to a cloud speech-recognition WebSocket and tracks how many milliseconds of
 * audio a session has passed through. The socket is installed through the static setWebSocket
 * accessor. CloudAsrWebSocketClient parses each incoming message with parseAsrResult and publishes
 * it on resultFlow, which starts as null. sendAudio reads the current config from
 * CloudConfigManager on every call, so a provider change takes effect on the next chunk.
 * disconnect closes the socket and drops it.
 */
package com.elralio.aide.service.voice;

import costcontrol.CostControlService;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端ASR（语音识别）服务
 * 
 * 通过WebSocket连接云端ASR服务，支持多个服务提供商：
 * - 阿里云NLS
 * - 腾讯云ASR
 * - 华为云SIS
 * 
 * 功能：
 * 1. 实时流式语音识别
 * 2. 支持分片传输（边说边传）
 * 3. 累计音频时长
 * 
 * 工作流程：
 * 1. 建立WebSocket连接
 * 2. 发送音频流
 * 3. 接收识别结果
 * 4. 通过Flow返回结果
 */
public final class CloudAsrService {
    private static final String TAG = "CloudAsrService";

    public static final CloudAsrCompanion Companion = new CloudAsrCompanion();
    
    /** 成本控制服务 */
    final CostControlService costControlService;
    
    /** 云服务配置管理器 */
    final CloudConfigManager cloudConfigManager;
    

    
    /** 当前会话累计音频时长（毫秒） */
    long audioDurationMs = 0;
    
    /**
     * 构造函数
     * 
     * @param costControlService 成本控制服务
     * @param cloudConfigManager 云服务配置管理器
     */
    public CloudAsrService(CostControlService costControlService, CloudConfigManager cloudConfigManager) {
        this.costControlService = costControlService;
        this.cloudConfigManager = cloudConfigManager;
    }

    /** WebSocket客户端实例 */
    WebSocketClient webSocket;
    
    /** 识别结果的StateFlow，用于向外部传递识别结果 */
    final MutableStateFlow<AsrResult> resultFlow = StateFlowKt.MutableStateFlow(null);

    /**
     * Static accessors over the package-private fields; CloudAsrWebSocketClient uses getResultFlow
     * to publish results.
     */
    public static final long getAudioDurationMs(CloudAsrService service) {
        return service.audioDurationMs;
    }

    public static final CloudConfigManager getCloudConfigManager(CloudAsrService service) {
        return service.cloudConfigManager;
    }

    public static final CostControlService getCostControlService(CloudAsrService service) {
        return service.costControlService;
    }

    public static final MutableStateFlow<AsrResult> getResultFlow(CloudAsrService service) {
        return service.resultFlow;
    }

    public static final WebSocketClient getWebSocket(CloudAsrService service) {
        return service.webSocket;
    }

    public static final void setWebSocket(CloudAsrService service, CloudAsrWebSocketClient webSocket) {
        service.webSocket = webSocket;
    }

    /**
     * 断开ASR WebSocket连接
     * 
     * 关闭WebSocket连接并清理资源
     */
    public void disconnect() {
        // Reads the field once into a local, so the null check and close act on the same instance.
        WebSocketClient ws = webSocket;
        if (ws != null) {
            ws.close();
        }
        // Cleared even when no socket existed, so sendAudio after disconnect sends nothing but
        // still counts duration.
        webSocket = null;

    }

    /**
     * 发送音频数据到ASR服务（支持分片传输，边说边传）
     * 
     * 将音频数据通过WebSocket发送到云端ASR服务进行识别
     * 同时累计音频时长用于成本计算
     * 
     * @param audioData 音频数据（PCM格式，16位，单声道）
     */
    public void sendAudio(byte[] audioData) {
        CloudServiceConfig config = this.cloudConfigManager.getCurrentConfig();
        
        // Mock模式或配置不完整：不发送，只累计时长
        if (config.getServiceProvider() == ServiceProvider.MOCK || !config.isConfigured()) {
                // Integer division by 32 bytes per millisecond: 3200 bytes adds 100 ms, while a
                // 31-byte chunk adds 0, so remainders are never carried over.
                audioDurationMs += (audioData.length / 32); // 16bit = 2字节，16kHz = 32字节/ms
                return;
            }
            
        // 真实模式：发送到WebSocket
        WebSocketClient ws = webSocket;
        // With no socket yet, the chunk is dropped, but its duration is still added below.
        if (ws != null) {
            ws.send(audioData);
        }
        
        // 累计音频时长
        audioDurationMs += (audioData.length / 32);
    }

    /**
     * 解析ASR结果
     * 
     * 将JSON格式的识别结果转换为AsrResult对象
     * 
     * @param json JSON格式的识别结果
     * @return AsrResult 对象
     */
    public static AsrResult parseAsrResult(String json) throws JSONException {
        // Missing keys fall back to defaults: {"text":"hi"} yields text "hi", isFinal false and
        // confidence 0.0. Input that is not JSON throws JSONException to the caller.
        JSONObject obj = new JSONObject(json);
        String text = obj.optString("text", "");
        boolean isFinal = obj.optBoolean("is_final", false);
        double confidence = obj.optDouble("confidence", 0.0);
        // AsrResult's constructor takes confidence first, then the final flag, then the text.
        return new AsrResult(confidence, isFinal, text);
    }
}
