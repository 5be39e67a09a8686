/*
 * Immutable outcome of a driver state transition: success flag, starting state, requested target
 * and a readable message. Equality and hashing cover all four fields, and toString lists them in
 * declaration order.
 */
package app.driver;

import kotlin.jvm.internal.Intrinsics;

public final class StateTransitionResult {
    private final boolean success;
    private final DriverStatus fromState;
    private final DriverStatus toState;
    private final String message;
    
    public StateTransitionResult(boolean success, DriverStatus fromState, DriverStatus toState, String message) {
        this.success = success;
        this.fromState = fromState;
        this.toState = toState;
        this.message = message;
    }
    
    /**
     * On success this is the old and new display names joined by an arrow. On refusal it names the
     * current state and the reason.
     */
    public final String getMessage() {
        return this.message;
    }
    
    public final boolean isSuccess() {
        return this.success;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateTransitionResult)) {
            return false;
        }
        StateTransitionResult other2 = (StateTransitionResult) other;
        if (success != other2.success) {
            return false;
        }
        if (fromState != other2.fromState) {
            return false;
        }
        if (toState != other2.toState) {
            return false;
        }
        // The message is compared by content, while the two states are enum constants, so
        // reference comparison suffices for them.
        if (!Intrinsics.areEqual(message, other2.message)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // The seed is 1231 for a success and 1237 for a failure. Each further field is then folded
        // in as 31 times the running value plus that field's hash.
        int result = Boolean.hashCode(success);
        result = 31 * result + fromState.hashCode();
        result = 31 * result + toState.hashCode();
        result = 31 * result + message.hashCode();
        return result;
    }
    
    @Override
    public final String toString() {
        boolean success = this.success;
        DriverStatus fromState = this.fromState;
        DriverStatus toState = this.toState;
        String message = this.message;
        StringBuilder sb = new StringBuilder("StateTransitionResult(success=");
        sb.append(success);
        sb.append(", fromState=");
        sb.append(fromState);
        sb.append(", toState=");
        sb.append(toState);
        sb.append(", message=");
        sb.append(message);
        sb.append(")");
        return sb.toString();
    }
}
