/*
 * Draws each AskUiState from a flow onto AskFragment's views. While loading, only the progress bar
 * shows. Afterwards the bar hides, and the fragment shows either the found answer, or a prompt to
 * confirm by screenshot together with the confirm button. A short toast shows any error.
 */
package com.elralio.aide.ui.knowledge;

import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AskStateCollector implements FlowCollector<AskUiState> {
    final AskFragment fragment;

    public AskStateCollector(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(AskUiState askUiState, Continuation<? super Unit> continuation) {
        if (askUiState.isLoading()) {
            this.fragment.getBinding().progressBar.setVisibility(View.VISIBLE);
        } else {
            this.fragment.getBinding().progressBar.setVisibility(View.GONE);
            // A found answer wins over a pending rule, so the confirm button is hidden even if
            // hasPending is also true.
            if (askUiState.getFound()) {
                this.fragment.getBinding().tvAnswer.setText(askUiState.getAnswer());
                this.fragment.getBinding().tvAnswer.setVisibility(View.VISIBLE);
                this.fragment.getBinding().btnConfirm.setVisibility(View.GONE);
            } else if (askUiState.getHasPending()) {
                this.fragment.getBinding().tvAnswer.setText("小蓝还没学到这条规则，请上传截图确认");
                this.fragment.getBinding().tvAnswer.setVisibility(View.VISIBLE);
                this.fragment.getBinding().btnConfirm.setVisibility(View.VISIBLE);
            }
            // The error is only checked outside the loading branch, so a state that is still
            // loading shows no toast even when its error is set.
            String error = askUiState.getError();
            if (error != null) {
                Toast.makeText(this.fragment.requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        }
        return Unit.INSTANCE;
    }
}
