/*
 * Immutable holder for one multi-turn exchange: the intent being filled, the slots collected so
 * far, the slots still required, prompt texts keyed by name, and a start time. Equality and
 * hashing cover all five fields, so two contexts match only if every field matches, including the
 * start time.
 */
package com.elralio.aide.service.voice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTurnContext {
    private final String intent;
    private final Map<String, String> collectedSlots;
    private final List<String> requiredSlots;
    private final Map<String, String> prompts;
    private final long startTime;

    /**
     * Only intent and requiredSlots are null-checked; collectedSlots and prompts are stored as
     * given, and hashCode dereferences both, so a null in either throws there. The collections are
     * kept by reference.
     */
    public MultiTurnContext(String intent, LinkedHashMap<String, String> collectedSlots, List<String> requiredSlots, Map<String, String> prompts, long startTime) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(requiredSlots, "requiredSlots");

        this.intent = intent;
        this.collectedSlots = collectedSlots;
        this.requiredSlots = requiredSlots;
        this.prompts = prompts;
        this.startTime = startTime;
    }

    /**
     * Returns the stored map itself, so if that map is mutable, a caller's changes through it show
     * up in this context and alter equals and hashCode.
     */
    public final Map<String, String> getCollectedSlots() { return this.collectedSlots; }
    public final String getIntent() { return this.intent; }
    public final Map<String, String> getPrompts() { return this.prompts; }
    public final List<String> getRequiredSlots() { return this.requiredSlots; }
    public final long getStartTime() { return this.startTime; }

    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof MultiTurnContext)) return false;
        MultiTurnContext other = (MultiTurnContext) object;
        if (!Intrinsics.areEqual(this.intent, other.intent)) return false;
        if (!Intrinsics.areEqual(this.collectedSlots, other.collectedSlots)) return false;
        if (!Intrinsics.areEqual(this.requiredSlots, other.requiredSlots)) return false;
        if (!Intrinsics.areEqual(this.prompts, other.prompts)) return false;
        // Start times compare exactly, so otherwise identical contexts begun at different moments
        // are unequal.
        return this.startTime == other.startTime;
    }

    public final int hashCode() {
        int h = this.intent.hashCode() * 31;
        h = (this.collectedSlots.hashCode() + h) * 31;
        h = DedupHelpers.hashListMix(this.requiredSlots, h, 31);
        h = (this.prompts.hashCode() + h) * 31;
        return Long.hashCode(this.startTime) + h;
    }

    public final String toString() {
        return "MultiTurnContext(intent=" + this.intent + ", collectedSlots=" + this.collectedSlots + ", requiredSlots=" + this.requiredSlots + ", prompts=" + this.prompts + ", startTime=" + this.startTime + ")";
    }
}
