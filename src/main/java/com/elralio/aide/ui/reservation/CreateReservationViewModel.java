package com.elralio.aide.ui.reservation;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class CreateReservationViewModel extends ViewModel {

    /**
     * Starts as null. CreateResultCollector ignores null, so nothing happens until a result is
     * set.
     */
    private final ApiService apiService;

    private final MutableStateFlow _createResult;
    private final StateFlow createResult;
    public final StateFlow getCreateResult() { return createResult; }

    private final MutableStateFlow _isLoading;
    private final StateFlow isLoading;

    @Inject
    public CreateReservationViewModel(ApiService apiService) {
        this.apiService = apiService;
        this._createResult = StateFlowKt.MutableStateFlow(null);
        this.createResult = _createResult;

        this._isLoading = StateFlowKt.MutableStateFlow(false);
        this.isLoading = _isLoading;
    }

    /**
     * These static accessors give code outside the class access to the private service and mutable
     * flows.
     */
    public static final ApiService apiServiceOf(CreateReservationViewModel model) {
        return model.apiService;
    }

    public static final MutableStateFlow createResultFlowOf(CreateReservationViewModel model) {
        return model._createResult;
    }

    public static final MutableStateFlow loadingFlowOf(CreateReservationViewModel model) {
        return model._isLoading;
    }
}
