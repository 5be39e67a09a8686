/*
 * Shared constants for the voice pipeline: audio format, timeouts, cost rates, barge-in and
 * hotword limits, service endpoints, and the default voice gender.
 */
package com.elralio.aide.service.voice;

public final class VoiceConfig {

    /**
     * At 16000 Hz, 16 bits and one channel, 3200 bytes is 1600 samples, or 100 ms of audio.
     */
    public static final int ASR_BUFFER_SIZE = 3200;
    public static final int ASR_BIT_DEPTH = 16;
    public static final double ASR_COST_PER_10S = 0.006d;
    public static final int BARGE_IN_STOP_DELAY_MS = 100;

    public static final String HOTWORD = "\u601d\u6e73";
    public static final int HOTWORD_MAX_POWER_MW = 50;
    public static final int ASR_TIMEOUT_MS = 10000;
    /**
     * The 5-minute dialog expiry that DialogStateManager checks before the 3-minute prompt limit
     * below.
     */
    public static final long MULTI_TURN_TIMEOUT_MS = 300000;
    public static final int CONVERSATION_EXPIRE_DAYS = 90;

    /**
     * A mutable static with only a getter in this class, starting as FEMALE.
     */
    private static Gender defaultGender = Gender.FEMALE;

    public static final String ASR_WS_URL = "wss://asr.voice-service.example/v1/stream";

    public static final String TTS_WS_URL = "wss://tts.voice-service.example/v1/synthesize";
    public static final int ASR_SAMPLE_RATE = 16000;
    public static final int ASR_CHANNELS = 1;
    public static final double TTS_COST_PER_100CHARS = 0.002d;
    public static final double BARGE_IN_ENERGY_THRESHOLD = 500.0d;

    public static final VoiceConfig INSTANCE = new VoiceConfig();
    public static final int TTS_SAMPLE_RATE = 16000;
    public static final int TTS_TIMEOUT_MS = 10000;
    public static final long MULTI_TURN_PROMPT_TIMEOUT_MS = 180000;

    public static Gender getDefaultGender() {
        return defaultGender;
    }
}
