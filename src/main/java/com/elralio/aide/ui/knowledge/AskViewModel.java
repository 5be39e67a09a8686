/*
 * View model for the ask screen. It keeps the current AskUiState in a state flow that the fragment
 * collects, and gives out the injected ApiService. When a pending rule exists, a screenshot part
 * is sent through a coroutine in the view model's scope that confirms that rule by its id.
 */
package com.elralio.aide.ui.knowledge;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.MultipartBody;

@HiltViewModel
public final class AskViewModel extends ViewModel {
    private final ApiService apiService;
    private final MutableStateFlow<AskUiState> _uiState;
    private final StateFlow<AskUiState> uiState;

    @Inject
    public AskViewModel(ApiService apiService) {
        super();
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
        // The start state is idle, not found, with an empty answer, nothing pending and no error.
        _uiState = StateFlowKt.MutableStateFlow(new AskUiState(false, false, "", false, null, null));
        // Same instance as _uiState, handed out under the read-only StateFlow type.
        uiState = _uiState;
    }

    /**
     * Returns the writable flow itself, so callers holding this view model can replace the state
     * directly.
     */
    public final MutableStateFlow<AskUiState> getMutableUiState() {
        return this._uiState;
    }

    public final void askQuestion(MultipartBody.Part event) {
        Long pendingId = _uiState.getValue().getPendingId();
        // Only a pending rule can be confirmed
        if (pendingId != null) {
            // The id is unboxed before launch, so the task confirms the rule pending at call time
            // even if the state changes later.
            long id = pendingId;
            // The coroutine runs in viewModelScope and is cancelled when the view model is
            // cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, cont) -> new PendingConfirmTask(id, this, event).invoke(cont));
        }
    }

    public final ApiService getApiService() {
        return apiService;
    }

    public final StateFlow<AskUiState> getUiState() {
        return uiState;
    }
}
