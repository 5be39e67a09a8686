package com.elralio.aide.ui.strategy;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import l8.e0_2;

import o8.d0_2;
import o8.g0_2;
import o8.s_2;

import r7.w_2;

/**
 * Hilt builds this ViewModel with its ApiService. The getter exposes the same state object as
 * _uiState under the d0_2 type.
 */
@HiltViewModel
public final class StrategyViewModel extends ViewModel {
    private final ApiService apiService;
    private final s_2 _uiState;
    private final d0_2 uiState;

    public StrategyViewModel(ApiService apiService) {
        super();
        j2.b_2.q(apiService, "apiService");
        this.apiService = apiService;
        // The initial state is not loading, not marked sufficient, has an empty needed-days text
        // and no error.
        s_2 state = g0_2.a(new StrategyUiState(false, false, "", w_2.a, null));
        this._uiState = state;
        this.uiState = state;
    }

    // Accessors used by the loading coroutine.
    public static final ApiService access$getApiService$p(StrategyViewModel model) {
        return model.apiService;
    }

    public static final s_2 access$get_uiState$p(StrategyViewModel model) {
        return model._uiState;
    }

    public final d0_2 getUiState() {
        return this.uiState;
    }

    /**
     * Each call launches a new load, and nothing here cancels one that is still running.
     */
    public final void loadStrategy() {
        j2.b_2.x(e0_2.n(this), null, 0, new LoadStrategyRecommendCoroutine(this, null), 3);
    }
}
