/*
 * Attaches Android's hardware echo canceler and noise suppressor to one audio session and reports
 * which of them are active. setup may be called again for a new session. Each effect from the
 * previous call is released first, then recreated only if the platform reports it available and
 * create returns an instance. Any failure leaves that effect marked off, and the returned
 * SetupResult mirrors the two flags.
 */
package com.elralio.aide.service.voice;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

/**
 * 鲁棒音频预处理器
 * 
 * 提供三重保险的音频处理：
 * 1. 硬件AEC（AcousticEchoCanceler）- 回声消除
 * 2. 硬件NS（NoiseSuppressor）- 噪声抑制
 * 3. 软件AGC（能量动态调整）- 自动增益控制
 */
public final class RobustAudioPreprocessor {
    private static final String TAG = "RobustAudioPreprocessor";

    public static final RobustAudioCompanion Companion = new RobustAudioCompanion();

    /** 目标音频能量值（用于AGC） */
    private static final double TARGET_ENERGY = 5000.0;
    
    /** 噪音阈值 */
    private static final double NOISE_FLOOR = 100.0;
    
    /** AGC最小增益 */
    private static final double MIN_GAIN = 0.1;
    
    /** AGC最大增益 */
    private static final double MAX_GAIN = 10.0;

    /** 硬件回声消除器 */
    private AcousticEchoCanceler hardwareAec;
    
    /** 硬件噪声抑制器 */
    private NoiseSuppressor hardwareNs;
    
    /** 标记是否使用硬件AEC */
    private boolean useHardwareAec = false;
    
    /** 标记是否使用硬件NS */
    private boolean useHardwareNs = false;
    
    /** 软件回退处理 */
    private final SoftwareFallback softwareFallback = new SoftwareFallback(this);

    /**
     * 初始化预处理效果器
     * 
     * @param audioSessionId 音频会话ID
     * @return 初始化结果
     */
    public final SetupResult setup(int audioSessionId) {
        // ⭐ 1. 初始化硬件AEC（回声消除）
        boolean aecEnabled = false;
        try {
            // Released before re-creating, so a repeated setup call does not leave the old effect
            // attached.
            if (this.hardwareAec != null) {
                this.hardwareAec.release();
                this.hardwareAec = null;
            }
            if (AcousticEchoCanceler.isAvailable()) {
                // create can return null even when isAvailable is true, so the null check below
                // decides success.
                this.hardwareAec = AcousticEchoCanceler.create(audioSessionId);
                
                if (this.hardwareAec != null) {
                    this.hardwareAec.setEnabled(true);
                    Log.d(TAG, "✅ 硬件AEC(AcousticEchoCanceler)已启用");
                    aecEnabled = true;
                }
            } else {
                    Log.w(TAG, "⚠️ 硬件AEC不可用，降级到软件直通");
                }
        } catch (Exception e) {
            // If setEnabled threw, hardwareAec still holds the instance; only the flag reports it
            // off.
            Log.w(TAG, "⚠️ 硬件AEC初始化失败，降级到软件直通: " + e.getMessage());
            aecEnabled = false;
        }
        // Written once after the try, so every failure path ends with false.
        this.useHardwareAec = aecEnabled;

        // ⭐ 2. 初始化硬件NS（噪声抑制）
        boolean nsEnabled = false;
        try {
            // Overwritten on each path that finishes the try. A thrown exception skips that
            // assignment and leaves nsEnabled false.
            boolean available = true;
            if (this.hardwareNs != null) {
                this.hardwareNs.release();
                this.hardwareNs = null;
            }
            if (NoiseSuppressor.isAvailable()) {
                this.hardwareNs = NoiseSuppressor.create(audioSessionId);
                // Available here means an instance was actually created.
                available = this.hardwareNs != null;
                if (this.hardwareNs != null) {
                    this.hardwareNs.setEnabled(true);
                    Log.d(TAG, "✅ 硬件NS(NoiseSuppressor)已启用");
                }
            } else {
                    Log.w(TAG, "⚠️ 硬件NS不可用，降级到软件能量阈值");
                    available = false;
                }
            nsEnabled = available;
        } catch (Exception e) {
            Log.w(TAG, "⚠️ 硬件NS初始化失败，降级到软件能量阈值: " + e.getMessage());
        }
        this.useHardwareNs = nsEnabled;

        // 3. 软件AGC始终启用
        SetupResult result = new SetupResult(this.useHardwareAec, nsEnabled);
        // The log tells hardware from software for each effect and always reports AGC as software.
        Log.d(TAG, "音频预处理器初始化完成: AEC=" + (this.useHardwareAec ? "硬件" : "软件") + ", NS=" + (nsEnabled ? "硬件" : "软件") + ", AGC=软件");

        return result;
    }

}
