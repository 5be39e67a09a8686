/*
 * Hilt-provided ViewModel that holds a friend list, starting empty, and an error value, starting
 * null. Each is kept as a mutable flow with a read-only StateFlow view.
 */
package com.elralio.aide.ui.im;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;

@HiltViewModel
public final class FriendViewModel extends ViewModel {
    private final ApiService apiService;

    /**
     * Same object as _friends, typed as StateFlow so readers of this field cannot emit into it.
     */
    private final StateFlow friends;

    private final StateFlow error;
    private final MutableStateFlow _friends;
    private final MutableStateFlow _error;

    public FriendViewModel(ApiService apiService) {
        this.apiService = apiService;
        this._friends = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.friends = this._friends;
        this._error = StateFlowKt.MutableStateFlow(null);
        this.error = this._error;
    }
}
