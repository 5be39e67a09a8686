/*
 * Immutable snapshot of the ask screen. It holds whether a request is running, whether an answer
 * was found and its text, whether an unlearned rule awaits confirmation and its id, and an
 * optional error message. It has value equality, so two states with equal fields compare and hash
 * the same.
 */
package com.elralio.aide.ui.knowledge;

import kotlin.jvm.internal.Intrinsics;

public final class AskUiState {
    private final boolean isLoading;
    private final boolean found;
    private final String answer;
    private final boolean hasPending;
    /**
     * Null when no rule is pending. AskViewModel only starts a confirmation when this is set.
     */
    private final Long pendingId;
    /**
     * Null means no error, and AskStateCollector then shows no toast.
     */
    private final String error;

    public AskUiState(boolean isLoading, boolean found, String answer, boolean hasPending, Long pendingId, String error) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        this.isLoading = isLoading;
        this.found = found;
        this.answer = answer;
        this.hasPending = hasPending;
        this.pendingId = pendingId;
        this.error = error;
    }

    // Copies the state; unmasked found/hasPending/pendingId are reset
    public static AskUiState copyWith(AskUiState askUiState, boolean isLoading, String answer, String error, int mask) {
        // Each set mask bit keeps the old field, and each clear bit takes the argument or a reset
        // value. Bits are: 1 loading, 2 found, 4 answer, 8 hasPending, 0x10 pendingId, 0x20 error.
        // For example, mask 0x3E keeps everything except isLoading, so copyWith(s, true, "", null,
        // 0x3E) only switches loading on.
        boolean newLoading = (mask & 1) != 0 ? askUiState.isLoading : isLoading;
        boolean newFound = (mask & 2) != 0 ? askUiState.found : false;
        String newAnswer = (mask & 4) != 0 ? askUiState.answer : answer;
        boolean newPending = (mask & 8) != 0 ? askUiState.hasPending : false;
        Long newPendingId = (mask & 0x10) != 0 ? askUiState.pendingId : null;
        String newError = (mask & 0x20) != 0 ? askUiState.error : error;
        askUiState.getClass();
        // The answer is checked again after the merge because an unmasked answer argument could be
        // null.
        Intrinsics.checkNotNullParameter(newAnswer, "answer");
        return new AskUiState(newLoading, newFound, newAnswer, newPending, newPendingId, newError);
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getError() {
        return this.error;
    }

    public final boolean getFound() {
        return this.found;
    }

    public final boolean getHasPending() {
        return this.hasPending;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual multiplier 31. A null pendingId or
        // error contributes 0.
        int iHashCode = Boolean.hashCode(this.isLoading) * 31;
        int iHashCode2 = (iHashCode + Boolean.hashCode(this.found)) * 31;
        int iHashCode3 = (iHashCode2 + this.answer.hashCode()) * 31;
        int iHashCode4 = (iHashCode3 + Boolean.hashCode(this.hasPending)) * 31;
        Long l = this.pendingId;
        int iHashCode5 = (iHashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.error;
        return iHashCode5 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        boolean z = this.isLoading;
        boolean z2 = this.found;
        String str = this.answer;
        boolean z3 = this.hasPending;
        Long l = this.pendingId;
        String str2 = this.error;
        return "AskUiState(isLoading=" + z + ", found=" + z2 + ", answer=" + str + ", hasPending=" + z3 + ", pendingId=" + l + ", error=" + str2 + ")";
    }

    public final Long getPendingId() {
        return this.pendingId;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares every field. Intrinsics.areEqual treats two nulls as equal for pendingId and
        // error.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AskUiState)) {
            return false;
        }
        AskUiState askUiState = (AskUiState) other;
        return this.isLoading == askUiState.isLoading && this.found == askUiState.found && Intrinsics.areEqual(this.answer, askUiState.answer) && this.hasPending == askUiState.hasPending && Intrinsics.areEqual(this.pendingId, askUiState.pendingId) && Intrinsics.areEqual(this.error, askUiState.error);
    }
}
