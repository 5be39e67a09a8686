/*
 * Holds only a back-reference to its RobustAudioPreprocessor and declares no processing methods.
 */
package com.elralio.aide.service.voice;

/**
 * 软件回退处理类
 * 
 * 当硬件效果器不可用时使用软件降级方案
 */
public final class SoftwareFallback {
    
    final RobustAudioPreprocessor  owner;

    public SoftwareFallback(RobustAudioPreprocessor robustAudioPreprocessor) {
        owner = robustAudioPreprocessor;
    }
}
