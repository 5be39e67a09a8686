/*
 * Processes 16-bit little-endian PCM byte arrays. applyGain scales and clamps each two-byte
 * sample, and computeEnergy returns the mean squared sample value. The two methods walk the array
 * in the same way, pairing each even index with the byte after it.
 */
package com.elralio.aide.service.voice;

import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.RangesKt;

public final class AudioPreprocessor {

    public static final AudioPreprocessorCompanion Companion = new AudioPreprocessorCompanion();

    private static final String TAG = "AudioPreprocessor";

    private static final double TARGET_ENERGY = 5000.0d;
    private static final double MIN_GAIN = 0.1d;

    private static final double MAX_GAIN = 10.0d;

    private static final double NOISE_FLOOR = 100.0d;

    // Scales 16-bit little-endian PCM samples by the gain, clamped to the signed 16-bit range.
    public byte[] applyGain(byte[] samples, double gain) {
        byte[] output = new byte[samples.length];
        int index = 0;
        // This is the last even index reachable from 0 in steps of 2. For a 5-byte array it is 4,
        // and that odd trailing byte fails the next < length check, so it stays 0 in the output.
        // An empty array gives -1, and the result is then an empty array.
        int last = ProgressionUtilKt.getProgressionLastElement(0, samples.length - 1, 2);
        if (last >= 0) {
            while (true) {
                int next = index + 1;
                if (next < samples.length) {
                    // The low byte is masked to 0..255 and the high byte stays signed, so the pair
                    // forms a signed sample. Example: bytes 0x00,0x40 give 16384; with gain 3 that
                    // is 49152, which is clamped to 32767.
                    int value = RangesKt.coerceIn((int) ((samples[index] & 255 | samples[next] << 8) * gain), -32768, 32767);
                    output[index] = (byte) (value & 255);
                    output[next] = (byte) (value >> 8);
                }
                if (index == last) {
                    return output;
                }
                index += 2;
            }
        }
        return output;
    }

    // Mean squared amplitude of the 16-bit little-endian PCM samples.
    public double computeEnergy(byte[] samples) {
        int index = 0;
        int last = ProgressionUtilKt.getProgressionLastElement(0, samples.length - 1, 2);
        double sum = 0.0d;
        if (last >= 0) {
            while (true) {
                int next = index + 1;
                if (next < samples.length) {
                    int low = samples[index] & 255;
                    // The square fits in an int, since 32768 squared is below 2^31.
                    int sample = samples[next] << 8 | low;
                    sum += (double) (sample * sample);
                }
                if (index == last) {
                    break;
                }
                index += 2;
            }
        }
        // Divides by the whole number of sample pairs. An empty or one-byte array gives 0.0
        // divided by 0, which is NaN.
        return sum / (samples.length / 2);
    }
}
