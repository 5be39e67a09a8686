/*
 * Immutable provider settings whose isConfigured check decides whether CloudAsrService sends audio
 * or only times it. The only constructor builds the MOCK default, so every instance built here
 * reports not configured. equals, hashCode and toString compare and print all five fields, appKey
 * included.
 */
package com.elralio.aide.service.voice;

import java.util.Objects;

/**
 * 云服务配置数据类
 * 
 * 包含ASR和TTS的完整配置信息
 * 
 * @property serviceProvider 服务提供商
 * @property asrWebSocketUrl ASR WebSocket URL
 * @property ttsWebSocketUrl TTS WebSocket URL
 * @property appKey 应用凭证
 * @property isValid 是否有效
 */
public final class CloudServiceConfig {
    /** 服务提供商 */
    private final ServiceProvider serviceProvider;
    
    /** ASR WebSocket URL */
    private final String asrWebSocketUrl;
    
    /** TTS WebSocket URL */
    private final String ttsWebSocketUrl;
    
    /** 应用凭证（API Key等） */
    private final String appKey;
    
    /** 配置是否有效 */
    private final boolean isValid;

    /**
     * Default: MOCK provider, blank URLs, no appKey and isValid true. Validity alone does not make
     * the config usable.
     */
    public CloudServiceConfig() {
        this.serviceProvider = ServiceProvider.MOCK;
        this.asrWebSocketUrl = "";
        this.ttsWebSocketUrl = "";
        this.appKey = null;
        this.isValid = true;
    }

    /**
     * 检查配置是否完整可用
     * 
     * @return 配置是否完整（MOCK模式始终为false）
     */
    public final boolean isConfigured() {
        // MOCK returns false before any field is checked, whatever the URLs and key hold.
        switch (this.serviceProvider) {
            case MOCK:
                return false;
            default:
                // 检查URL和appKey是否完整
                if (!this.isValid || kotlin.text.StringsKt.isBlank(this.asrWebSocketUrl) || kotlin.text.StringsKt.isBlank(this.ttsWebSocketUrl)) {
                    // A real provider also needs isValid set and both URLs non-blank; a string of
                    // only whitespace counts as blank.
                    return false;
                }
                // A null or blank appKey also fails. Only when all four checks pass is the config
                // usable.
                if (this.appKey == null || kotlin.text.StringsKt.isBlank(this.appKey)) {
                    return false;
                }
                return true;
        }
    }

    public final String getAsrWebSocketUrl() {
        return asrWebSocketUrl;
    }

    public final ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudServiceConfig)) {
            return false;
        }
        CloudServiceConfig config = (CloudServiceConfig) other;
        return serviceProvider == config.serviceProvider
                && Objects.equals(asrWebSocketUrl, config.asrWebSocketUrl)
                && Objects.equals(ttsWebSocketUrl, config.ttsWebSocketUrl)
                && Objects.equals(appKey, config.appKey)
                && isValid == config.isValid;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in order with a multiplier of 31. A null appKey contributes 0, but a
        // null URL would make this throw.
        int hash = serviceProvider.hashCode() * 31;
        hash = (asrWebSocketUrl.hashCode() + hash) * 31;
        hash = (ttsWebSocketUrl.hashCode() + hash) * 31;
        hash = (hash + (appKey == null ? 0 : appKey.hashCode())) * 31;
        return Boolean.hashCode(isValid) + hash;
    }

    @Override
    public final String toString() {
        return "CloudServiceConfig(serviceProvider=" + serviceProvider
                + ", asrWebSocketUrl=" + asrWebSocketUrl
                + ", ttsWebSocketUrl=" + ttsWebSocketUrl
                + ", appKey=" + appKey
                + ", isValid=" + isValid + ")";
    }
}
