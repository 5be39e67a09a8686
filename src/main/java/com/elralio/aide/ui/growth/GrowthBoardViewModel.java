/*
 * Hilt view model that holds the application, an injected ApiService and its own GrowthEngine. It
 * declares no methods, so the three fields are only set in the constructor.
 */
package com.elralio.aide.ui.growth;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import growth.GrowthEngine;

@HiltViewModel
public final class GrowthBoardViewModel extends AndroidViewModel {
    private final Application application;
    private final ApiService apiService;
    private final GrowthEngine growthEngine;

    public GrowthBoardViewModel(Application application, ApiService apiService) {
        super(application);
        this.application = application;
        this.apiService = apiService;
        // The engine is built here rather than injected, so each view model instance owns a
        // separate GrowthEngine.
        this.growthEngine = new GrowthEngine();
    }
}
