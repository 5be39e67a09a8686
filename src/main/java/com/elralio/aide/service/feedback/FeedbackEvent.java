/*
 * Immutable record of one feedback event: an event name, a parameter map and a timestamp, with
 * value equality over all three fields.
 */
package com.elralio.aide.service.feedback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackEvent {
    private final String event;
    private final Map<String, Object> params;
    private final long timestamp;

    /**
     * Only params is null-checked. The map is kept by reference, so later changes to the caller's
     * map show through this event.
     */
    public FeedbackEvent(String event, Map params, long timestamp) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.event = event;
        this.params = params;
        this.timestamp = timestamp;
    }

    public final String getEvent() {
        return this.event;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Events are equal only when name, map contents and timestamp all match. Map equality follows
     * Map.equals, so the order of entries does not matter.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackEvent)) {
            return false;
        }
        FeedbackEvent o = (FeedbackEvent) other;
        if (!Intrinsics.areEqual(this.event, o.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, o.params)) {
            return false;
        }
        return this.timestamp == o.timestamp;
    }

    /**
     * Combines the three field hashes with multiplier 31, in the same order that equals compares
     * the fields, so equal events get equal hashes.
     */
    public int hashCode() {
        int result = this.event.hashCode();
        return (((result * 31) + this.params.hashCode()) * 31) + Long.hashCode(this.timestamp);
    }

    /**
     * Example: event "open" with params {a=1} and timestamp 5 prints as open params={a=1} ts=5.
     */
    public String toString() {
        return this.event + " params=" + this.params + " ts=" + this.timestamp;
    }
}
