/*
 * Stand-in for the on-device speech engine behind OfflineAsrService (no offline recognizer can be
 * had here, and the microphone is a device). It does no acoustic work: recognize() hands back, in
 * order, the utterances a tester queued with setNextUtterance; with nothing queued, or with no
 * captured audio, it recognizes nothing (empty text), as a silent or failed recognition would.
 */
package stubs.speech;

import java.util.ArrayDeque;
import java.util.Deque;

public final class OfflineSpeechEngine {

    private static final Deque<String> pendingUtterances = new ArrayDeque<>();

    private OfflineSpeechEngine() {
    }

    /** Queues the words the next recognition returns. */
    public static synchronized void setNextUtterance(String text) {
        pendingUtterances.addLast(text);
    }

    /** Drops every queued utterance. */
    public static synchronized void reset() {
        pendingUtterances.clear();
    }

    /**
     * Recognizes 16 kHz mono 16-bit PCM; returns the next queued utterance, or "" when there is
     * none or no audio was captured.
     */
    public static synchronized String recognize(byte[] pcm) {
        if (pcm == null || pcm.length == 0) {
            return "";
        }
        String text = pendingUtterances.pollFirst();
        return text == null ? "" : text;
    }
}
