package com.elralio.aide.ui.reservation;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import j2.b_2;

import javax.inject.Inject;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import l8.e0_2;

@HiltViewModel
public final class ReservationListViewModel extends ViewModel {

    private final ApiService apiService;

    private final MutableStateFlow _uiState;
    private final StateFlow uiState;
    public final StateFlow getUiState() { return uiState; }

    @Inject
    public ReservationListViewModel(ApiService apiService) {
        this.apiService = apiService;
        // The list starts with no error, not loading and an empty list.
        ReservationUiState initUi = new ReservationUiState(null, false, EmptyList.INSTANCE);
        this._uiState = StateFlowKt.MutableStateFlow(initUi);
        this.uiState = _uiState;
    }

    public static final ApiService apiServiceOf(ReservationListViewModel model) {
        return model.apiService;
    }

    public static final MutableStateFlow uiStateFlowOf(ReservationListViewModel model) {
        return model._uiState;
    }

    public final void loadReservations() {
        // 启动加载预约列表的任务
        b_2.x(e0_2.n(this), null, 0, new LoadReservationListJob(this, null), 3);
    }
}
