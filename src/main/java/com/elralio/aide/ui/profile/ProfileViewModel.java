/*
 * A Hilt-injected view model that publishes profile dashboard figures as a StateFlow. The
 * constructor stores its three dependencies, seeds a mutable flow, then launches
 * LoadDashboardStats in viewModelScope, passing itself so the loader can reach the API service,
 * repository and mutable flow through the getters below. Collectors of profile see every value
 * written to the mutable flow, because both fields refer to one object.
 */
package com.elralio.aide.ui.profile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.repository.OrderRepository;

import dagger.hilt.android.lifecycle.HiltViewModel;

import app.points.PointsInfoResolver;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class ProfileViewModel extends ViewModel {
    private final ApiService apiService;
    private final OrderRepository orderRepository;
    private final PointsInfoResolver pointsEngine;
    private final MutableStateFlow<ProfileData> _profile;
    private final StateFlow<ProfileData> profile;

    /**
     * Loading starts as soon as the view model is built; observers first see the all-zero
     * ProfileData until LoadDashboardStats replaces it.
     */
    @Inject
    public ProfileViewModel(ApiService apiService, OrderRepository orderRepository, PointsInfoResolver pointsEngine) {
        super();
        // Null dependencies fail here, before the load coroutine starts.
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(pointsEngine, "pointsEngine");
        this.apiService = apiService;
        this.orderRepository = orderRepository;
        this.pointsEngine = pointsEngine;
        // One flow object sits behind both fields; only getProfileState exposes it as mutable.
        MutableStateFlow<ProfileData> mutableProfile = StateFlowKt.MutableStateFlow(new ProfileData());
        this._profile = mutableProfile;
        this.profile = mutableProfile;
        // DEFAULT start schedules the load at once. viewModelScope is cancelled when the view
        // model is cleared, which stops a load still in flight.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadDashboardStatsKt.LoadDashboardStats(this, cont));
    }

    // Accessors used by the coroutine classes of this view model.
    public final MutableStateFlow<ProfileData> getProfileState() {
        return this._profile;
    }

    public final StateFlow<ProfileData> getProfile() {
        return this.profile;
    }

    public final ApiService getApiService() {
        return this.apiService;
    }

    public final OrderRepository getOrderRepository() {
        return this.orderRepository;
    }
}
