/*
 * Holds the cloud ASR/TTS configuration that CloudAsrService reads on every sendAudio call, plus a
 * fixed table of endpoint pairs for each provider. The current config starts as the no-argument
 * CloudServiceConfig, which is MOCK with empty URLs. Until it is replaced, audio is only timed and
 * never sent.
 */
package com.elralio.aide.service.voice;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 云服务配置管理器
 * 
 * 管理云端服务（ASR/TTS）的配置信息
 * 
 * 默认URL配置：
 * - ALIYUN: 阿里云NLS
 * - TENCENT: 腾讯云ASR
 * - HUAWEI: 华为云SIS
 */
public final class CloudConfigManager {
    private static final String TAG = "CloudConfigManager";

    public static final CloudConfigCompanion Companion = new CloudConfigCompanion();
    
    /** 默认URL配置，每个服务商的预设端点 */
    private static final Map<ServiceProvider, CloudServiceUrls> DEFAULT_URLS = MapsKt.mapOf(new Pair[] {
        new Pair(ServiceProvider.ALIYUN, new CloudServiceUrls(
            "wss://nls-gateway-cn-shanghai.aliyuncs.com/ws/v1",
            "wss://nls-gateway-cn-shanghai.aliyuncs.com/ws/v1/tts"
        )),
        new Pair(ServiceProvider.TENCENT, new CloudServiceUrls(
            "wss://asr.cloud.tencent.com/v1/stream",
            "wss://tts.cloud.tencent.com/v1/synthesize"
        )),
        new Pair(ServiceProvider.HUAWEI, new CloudServiceUrls(
            "wss://sis-ext.cn-north-4.myhuaweicloud.com/v1/stream",
            "wss://sis-ext.cn-north-4.myhuaweicloud.com/v1/tts"
        ))
    });

    /**
     * Volatile, so a replacement written on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile CloudServiceConfig currentConfig = new CloudServiceConfig();
    
    /**
     * 获取当前配置
     * 
     * @return 当前云服务配置
     */
    public final CloudServiceConfig getCurrentConfig() {
        return this.currentConfig;
    }
}
