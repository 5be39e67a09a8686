package com.elralio.aide.ui.knowledge;

import android.widget.Toast;

public final class AskStateCollector implements o8.j_2 {
    final AskFragment fragment;

    public AskStateCollector(AskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * While loading, only the progress bar changes. The answer, confirm button and error toast are
     * applied only after loading ends.
     */
    @Override
    public final Object emit(Object obj, u7.e_2 continuation) {
        AskUiState askUiState = (AskUiState) obj;
        if (askUiState.isLoading()) {
            AskFragment.access$getBinding(this.fragment).progressBar.setVisibility(0);
        } else {
            AskFragment.access$getBinding(this.fragment).progressBar.setVisibility(8);
            if (askUiState.getFound()) {
                AskFragment.access$getBinding(this.fragment).tvAnswer.setText(askUiState.getAnswer());
                AskFragment.access$getBinding(this.fragment).tvAnswer.setVisibility(0);
                AskFragment.access$getBinding(this.fragment).btnConfirm.setVisibility(8);
            } else if (askUiState.getHasPending()) {
                AskFragment.access$getBinding(this.fragment).tvAnswer.setText("小蓝还没学到这条规则，请上传截图确认");
                AskFragment.access$getBinding(this.fragment).tvAnswer.setVisibility(0);
                AskFragment.access$getBinding(this.fragment).btnConfirm.setVisibility(0);
            }
            String error = askUiState.getError();
            // Every non-loading emission that carries an error shows a short toast.
            if (error != null) {
                Toast.makeText(this.fragment.i0(), error, 0).show();
            }
        }
        return q7.o_2.a;
    }
}
