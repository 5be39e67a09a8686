/*
 * Immutable pair of ASR and TTS WebSocket endpoints for one provider, compared and hashed by both
 * strings.
 */
package com.elralio.aide.service.voice;

import java.util.Objects;

/**
 * 云服务URL配置
 * 
 * 每个服务商的WebSocket端点地址
 * 
 * @property asr ASR（语音识别）WebSocket地址
 * @property tts TTS（语音合成）WebSocket地址
 */
public final class CloudServiceUrls {
    private final String asr;
    private final String tts;
    
    public CloudServiceUrls(String asr, String tts) {
        this.asr = asr;
        this.tts = tts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudServiceUrls)) {
            return false;
        }
        CloudServiceUrls urls = (CloudServiceUrls) other;
        return Objects.equals(asr, urls.asr) && Objects.equals(tts, urls.tts);
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced directly, so a null URL makes hashCode throw, while equals
        // still handles it.
        return asr.hashCode() * 31 + tts.hashCode();
    }

    @Override
    public final String toString() {
        return "CloudServiceUrls(asr=" + asr + ", tts=" + tts + ")";
    }
}
