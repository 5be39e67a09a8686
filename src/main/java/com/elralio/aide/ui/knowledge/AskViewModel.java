package com.elralio.aide.ui.knowledge;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import event.ProfitEvent;

import l8.e0_2;

import o8.d0_2;
import o8.f0_2;
import o8.g0_2;
import o8.s_2;

@HiltViewModel
public final class AskViewModel extends ViewModel {
    private final ApiService apiService;
    private final s_2 _uiState;
    private final d0_2 uiState;

    public AskViewModel(ApiService apiService) {
        super();
        j2.b_2.q(apiService, "apiService");
        this.apiService = apiService;
        // Starts idle: not loading, nothing found, empty answer, no pending rule, no error.
        _uiState = g0_2.a(new AskUiState(false, false, "", false, null, null));
        // Same instance as _uiState, handed out under the d0_2 type.
        uiState = _uiState;
    }

    public static final s_2 getMutableUiState(AskViewModel model) {
        return model._uiState;
    }

    /**
     * The pending id is read once and passed to the task as a long, so later state changes cannot
     * change which rule is confirmed. With no pending id, nothing happens.
     */
    public final void askQuestion(ProfitEvent event) {
        Long pendingId = ((AskUiState) ((f0_2) _uiState).getValue()).getPendingId();
        // Only a pending rule can be confirmed
        if (pendingId != null) {
            long id = pendingId;
            j2.b_2.x(e0_2.n(this), null, 0, new PendingConfirmTask(id, this, event, null), 3);
        }
    }

    public final ApiService getApiService() {
        return apiService;
    }

    public final d0_2 getUiState() {
        return uiState;
    }
}
