/*
 * Immutable snapshot of the strategy screen: loading flag, whether data is sufficient, the text
 * shown when it is not, suggestion strings and an optional error. The constructor rejects a null
 * text or list, while error may be null. Equality and hashing cover all five fields, so a
 * StateFlow holding it skips a new value equal to the current one.
 */
package com.elralio.aide.ui.strategy;

import kotlin.jvm.internal.Intrinsics;
import dedup.DedupHelpers;
import a4.s_2;

import java.util.List;

public final class StrategyUiState {
    private final boolean dataSufficient;
    private final String error;
    private final boolean isLoading;
    private final String neededDaysText;
    private final List<String> suggestions;

    public StrategyUiState(boolean isLoading, boolean dataSufficient, String neededDaysText, List<String> suggestions, String error) {
        Intrinsics.checkNotNullParameter(neededDaysText, "neededDaysText");
        Intrinsics.checkNotNullParameter(suggestions, "suggestions");
        this.isLoading = isLoading;
        this.dataSufficient = dataSufficient;
        this.neededDaysText = neededDaysText;
        this.suggestions = suggestions;
        this.error = error;
    }

    /**
     * Each set bit in mask keeps the old field: 1 isLoading, 2 dataSufficient, 4 neededDaysText, 8
     * suggestions, 16 error. A cleared bit takes the argument for isLoading or error, but false,
     * null and null for the other three. For example copy$default(s, true, null, 30) keeps
     * everything except isLoading, which becomes true; mask 14 also replaces the error.
     */
    public static StrategyUiState copy$default(StrategyUiState strategyUiState, boolean isLoading, String error, int mask) {
        boolean newIsLoading = (mask & 1) != 0 ? strategyUiState.isLoading : isLoading;
        boolean newDataSufficient = (mask & 2) != 0 ? strategyUiState.dataSufficient : false;
        String newNeededDaysText = (mask & 4) != 0 ? strategyUiState.neededDaysText : null;
        List<String> newSuggestions = (mask & 8) != 0 ? strategyUiState.suggestions : null;
        String newError = (mask & 16) != 0 ? strategyUiState.error : error;
        // Any mask missing bit 4 or 8 leaves a null here and fails this not-null check.
        Intrinsics.checkNotNullParameter(newNeededDaysText, "neededDaysText");
        Intrinsics.checkNotNullParameter(newSuggestions, "suggestions");
        return new StrategyUiState(newIsLoading, newDataSufficient, newNeededDaysText, newSuggestions, newError);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StrategyUiState)) {
            return false;
        }
        StrategyUiState strategyUiState = (StrategyUiState) obj;
        return this.isLoading == strategyUiState.isLoading && this.dataSufficient == strategyUiState.dataSufficient && Intrinsics.areEqual(this.neededDaysText, strategyUiState.neededDaysText) && Intrinsics.areEqual(this.suggestions, strategyUiState.suggestions) && Intrinsics.areEqual(this.error, strategyUiState.error);
    }

    public final boolean getDataSufficient() {
        return this.dataSufficient;
    }

    public final String getError() {
        return this.error;
    }

    public final String getNeededDaysText() {
        return this.neededDaysText;
    }

    public final List<String> getSuggestions() {
        return this.suggestions;
    }

    @Override
    public final int hashCode() {
        // Folds isLoading, dataSufficient, neededDaysText and suggestions in that order through
        // the helper calls, with 31 passed to each, then adds the error's hash, or 0 for a null
        // error.
        int result = DedupHelpers.hashListMix(this.suggestions, d7.d_2.c(this.neededDaysText, DedupHelpers.hashBooleanMix(this.dataSufficient, Boolean.hashCode(this.isLoading) * 31, 31), 31), 31);
        String error = this.error;
        return result + (error == null ? 0 : error.hashCode());
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    @Override
    public final String toString() {
        boolean isLoading = this.isLoading;
        boolean dataSufficient = this.dataSufficient;
        String neededDaysText = this.neededDaysText;
        List<String> suggestions = this.suggestions;
        String error = this.error;
        StringBuilder sb = new StringBuilder("StrategyUiState(isLoading=");
        sb.append(isLoading);
        sb.append(", dataSufficient=");
        sb.append(dataSufficient);
        sb.append(", neededDaysText=");
        sb.append(neededDaysText);
        sb.append(", suggestions=");
        sb.append(suggestions);
        sb.append(", error=");
        return s_2.l(sb, error, ")");
    }
}
