/*
 * Pairs a proceed-allowed flag with a message, and is compared and hashed on both fields.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class ProceedGateResult {
    private final boolean allowed;
    private final String message;

    /**
     * The message comes first in the constructor, although allowed is declared and printed first.
     */
    public ProceedGateResult(String message, boolean allowed) {
        this.allowed = allowed;
        this.message = message;
    }

    public final boolean getAllowed() {
        return this.allowed;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String toString() {
        return "ProceedGateResult(allowed=" + this.allowed + ", message=" + this.message + ")";
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so allowed=true with message
        // hash 5 yields 5 + 1231 * 31 = 38166.
        return this.message.hashCode() + (Boolean.hashCode(this.allowed) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProceedGateResult)) {
            return false;
        }
        ProceedGateResult proceedGateResult = (ProceedGateResult) obj;
        if (this.allowed == proceedGateResult.allowed && Intrinsics.areEqual(this.message, proceedGateResult.message)) {
            return true;
        }
        return false;
    }
}
