package com.elralio.aide.ui.im;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.MutableStateFlow;
import flow.StateFlow;
import flow.StateFlowKt;

import collections.EmptyList;

@HiltViewModel
public final class FriendViewModel extends ViewModel {
    private final ApiService apiService;

    private final StateFlow friends;

    private final StateFlow error;
    private final MutableStateFlow _friends;
    private final MutableStateFlow _error;

    public FriendViewModel(ApiService apiService) {
        this.apiService = apiService;
        // Friends starts as an empty list and error as null. The public flows are read-only views
        // of the same mutable backing flows.
        this._friends = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.friends = this._friends;
        this._error = StateFlowKt.MutableStateFlow(null);
        this.error = this._error;
    }
}
