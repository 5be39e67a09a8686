package com.elralio.aide.service.voice;

/**
 * 云服务提供商枚举
 * 
 * 支持的服务商：
 * - MOCK: 模拟模式
 * - ALIYUN: 阿里云NLS
 * - TENCENT: 腾讯云ASR
 * - HUAWEI: 华为云SIS
 */
public enum ServiceProvider {
    /**
     * MOCK is the CloudServiceConfig default, and sendAudio never transmits audio while it is
     * selected.
     */
    MOCK,
    ALIYUN,
    TENCENT,
    HUAWEI;
    
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
