/*
 * Immutable outcome of RobustAudioPreprocessor.setup: whether echo cancellation and noise
 * suppression run in hardware, with hardware AGC fixed at false. All three flags take part in
 * equals, hashCode and toString, though only two have getters.
 */
package com.elralio.aide.service.voice;

/**
 * 音频预处理器初始化结果
 * 
 * 包含硬件AEC和NS的启用状态
 * 
 * @property useHardwareAec 是否使用硬件AEC（回声消除）
 * @property useHardwareNs 是否使用硬件NS（噪声抑制）
 * @property useHardwareAgc 是否使用硬件AGC（始终为false）
 */
public final class SetupResult {
    private final boolean useHardwareAec;
    private final boolean useHardwareNs;
    private final boolean useHardwareAgc;

    public SetupResult(boolean useHardwareAec, boolean useHardwareNs) {
        this.useHardwareAec = useHardwareAec;
        this.useHardwareNs = useHardwareNs;
        // No constructor sets this flag, so two results with the same AEC and NS flags are always
        // equal.
        this.useHardwareAgc = false;
    }

    public final boolean getUseHardwareAec() {
        return useHardwareAec;
    }

    public final boolean getUseHardwareNs() {
        return useHardwareNs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetupResult)) {
            return false;
        }
        SetupResult result = (SetupResult) other;
        return useHardwareAec == result.useHardwareAec
                && useHardwareNs == result.useHardwareNs
                && useHardwareAgc == result.useHardwareAgc;
    }

    @Override
    public final int hashCode() {
        // Example: AEC true and NS false give ((1231*31)+1237)*31+1237 = 1222575.
        int hash = Boolean.hashCode(useHardwareAec) * 31;
        hash = (Boolean.hashCode(useHardwareNs) + hash) * 31;
        return Boolean.hashCode(useHardwareAgc) + hash;
    }

    @Override
    public final String toString() {
        return "SetupResult(useHardwareAec=" + useHardwareAec + ", useHardwareNs=" + useHardwareNs + ", useHardwareAgc="
                + useHardwareAgc + ")";
    }
}
