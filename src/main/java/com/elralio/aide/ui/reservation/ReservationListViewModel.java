/*
 * Holds the reservation list screen's state in a single StateFlow and loads it on request. The
 * constructor seeds the flow with a state built from an empty list, false and null.
 * loadReservations starts a LoadReservationListJob in the ViewModel's scope, and static accessors
 * and getters expose the service and the writable flow.
 */
package com.elralio.aide.ui.reservation;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@HiltViewModel
public final class ReservationListViewModel extends ViewModel {

    private final ApiService apiService;

    private final MutableStateFlow<ReservationUiState> _uiState;
    private final StateFlow<ReservationUiState> uiState;
    public final StateFlow<ReservationUiState> getUiState() { return uiState; }

    @Inject
    public ReservationListViewModel(ApiService apiService) {
        this.apiService = apiService;
        ReservationUiState initUi = new ReservationUiState(CollectionsKt.emptyList(), false, null);
        // Observers receive this value before any load has finished.
        this._uiState = StateFlowKt.MutableStateFlow(initUi);
        this.uiState = _uiState;
    }

    /**
     * Returns the private service directly to code that holds a model reference.
     */
    public static final ApiService apiServiceOf(ReservationListViewModel model) {
        return model.apiService;
    }

    public static final MutableStateFlow uiStateFlowOf(ReservationListViewModel model) {
        return model._uiState;
    }

    public final ApiService getApiService() {
        return apiService;
    }

    public final MutableStateFlow<ReservationUiState> getMutableUiState() {
        return _uiState;
    }

    /**
     * Each call launches its own job. Nothing here cancels or skips an earlier load, and all loads
     * are cancelled when the ViewModel is cleared.
     */
    public final void loadReservations() {
        // 启动加载预约列表的任务
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadReservationListJob(this));
    }
}
