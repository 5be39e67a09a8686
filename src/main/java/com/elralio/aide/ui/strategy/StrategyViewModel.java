/*
 * Keeps the strategy screen state in a MutableStateFlow and, on loadStrategy, starts the loading
 * coroutine function in viewModelScope. The static accessors let that function reach the service
 * and the mutable flow.
 */
package com.elralio.aide.ui.strategy;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;




/**
 * Hilt builds this ViewModel with its ApiService. The getter exposes the same state object as
 * _uiState as a read-only StateFlow.
 */
@HiltViewModel
public final class StrategyViewModel extends ViewModel {
    private final ApiService apiService;
    private final MutableStateFlow<StrategyUiState> _uiState;
    private final StateFlow<StrategyUiState> uiState;

    public StrategyViewModel(ApiService apiService) {
        super();
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
        // Initial state: not loading, data insufficient, empty needed-days text, no suggestions,
        // no error, so before any load the status line shows an empty text in the insufficient
        // style.
        MutableStateFlow<StrategyUiState> state = StateFlowKt.MutableStateFlow(new StrategyUiState(false, false, "", CollectionsKt.emptyList(), null));
        this._uiState = state;
        this.uiState = state;
    }

    // Accessors used by the loading coroutine.
    public static final ApiService access$getApiService$p(StrategyViewModel model) {
        return model.apiService;
    }

    public static final MutableStateFlow<StrategyUiState> access$get_uiState$p(StrategyViewModel model) {
        return model._uiState;
    }

    public final ApiService getApiService() {
        return this.apiService;
    }

    public final MutableStateFlow<StrategyUiState> get_uiState() {
        return this._uiState;
    }

    public final StateFlow<StrategyUiState> getUiState() {
        return this.uiState;
    }

    public final void loadStrategy() {
        // Each call starts its own coroutine, so repeated calls can overlap; viewModelScope
        // cancels them when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadStrategyRecommendCoroutineKt.loadStrategyRecommendCoroutine(this, continuation));
    }
}
