/*
 * Draws each StrategyUiState from the ViewModel's flow onto the fragment's view binding: progress
 * bar shown only while loading, a status line with a fixed label in one color when data is
 * sufficient and the needed-days text in another when not, suggestions joined by blank lines, and
 * a short toast for a non-null error.
 */
package com.elralio.aide.ui.strategy;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;



public final class StrategyUiStateCollector implements FlowCollector<StrategyUiState> {
    final StrategyFragment owner;

    public StrategyUiStateCollector(StrategyFragment strategyFragment) {
        this.owner = strategyFragment;
    }

    @Override
    public final Object emit(StrategyUiState value, Continuation continuation) {
        StrategyUiState state = value;
        StrategyFragment strategyFragment = this.owner;
        StrategyFragment.getBinding(strategyFragment).progressBar.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE);
        if (state.getDataSufficient()) {
            StrategyFragment.getBinding(strategyFragment).tvDataStatus.setText("数据充足");
            StrategyFragment.getBinding(strategyFragment).tvDataStatus.setTextColor(Color.parseColor("#4CAF50"));
        } else {
            StrategyFragment.getBinding(strategyFragment).tvDataStatus.setText(state.getNeededDaysText());
            StrategyFragment.getBinding(strategyFragment).tvDataStatus.setTextColor(Color.parseColor("#F44336"));
        }
        if (!state.getSuggestions().isEmpty()) {
            // For example the list [a, b] becomes a, a blank line, then b; an empty list hides the
            // view but leaves its old text in place.
            StrategyFragment.getBinding(strategyFragment).tvSuggestions.setText(String.join("\n\n", state.getSuggestions()));
            StrategyFragment.getBinding(strategyFragment).tvSuggestions.setVisibility(View.VISIBLE);
        } else {
            StrategyFragment.getBinding(strategyFragment).tvSuggestions.setVisibility(View.GONE);
        }
        String error = state.getError();
        if (error != null) {
            // requireContext throws if the fragment is no longer attached.
            Toast.makeText(strategyFragment.requireContext(), error, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
