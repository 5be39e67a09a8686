/*
 * Immutable result of intent recognition: the intent name, the slot values extracted for it, and a
 * confidence score. Equality and hashing use all three fields.
 */
package com.elralio.aide.service.voice;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class IntentResult {

    private final String intent;

    private final Map<String, String> slots;

    private final double confidence;

    public IntentResult(String intent, Map<String, String> slots, double confidence) {
        this.intent = intent;
        // The map is stored and returned as the same instance, so changes to it by the creator
        // show up through getSlots.
        this.slots = slots;
        this.confidence = confidence;
    }

    public final double getConfidence() {
        return this.confidence;
    }

    public final String getIntent() {
        return this.intent;
    }

    public final Map<String, String> getSlots() {
        return this.slots;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntentResult)) {
            return false;
        }
        IntentResult intentResult = (IntentResult) other;
        if (!Intrinsics.areEqual(this.intent, intentResult.intent) || !Intrinsics.areEqual(this.slots, intentResult.slots)) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, consistent
        // with Double.hashCode below.
        return Double.compare(this.confidence, intentResult.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes (intent*31 + slots)*31 + confidence. intent and slots must be non-null, or this
        // throws NullPointerException.
        return Double.hashCode(this.confidence) + ((this.slots.hashCode() + (this.intent.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "IntentResult(intent=" + this.intent + ", slots=" + this.slots + ", confidence=" + this.confidence + ")";
    }
}
