package com.elralio.aide.ui.profile;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.repository.OrderRepository;

import dagger.hilt.android.lifecycle.HiltViewModel;

import app.points.PointsInfoResolver;

@HiltViewModel
public final class ProfileViewModel extends ViewModel {
    private final ApiService apiService;
    private final OrderRepository orderRepository;
    private final PointsInfoResolver pointsEngine;
    private final o8.s_2 _profile;
    private final o8.d0_2 profile;

    /**
     * Loading starts as soon as the view model is built; observers first see the all-zero
     * ProfileData until LoadProfileCoroutine replaces it.
     */
    public ProfileViewModel(ApiService apiService, OrderRepository orderRepository, PointsInfoResolver pointsEngine) {
        j2.b_2.q(apiService, "apiService");
        j2.b_2.q(orderRepository, "orderRepository");
        j2.b_2.q(pointsEngine, "pointsEngine");
        super();
        this.apiService = apiService;
        this.orderRepository = orderRepository;
        this.pointsEngine = pointsEngine;
        o8.s_2 mutableProfile = o8.g0_2.a(new ProfileData());
        this._profile = mutableProfile;
        // Both fields hold the same object, so updates made through _profile are what profile
        // exposes.
        this.profile = mutableProfile;
        j2.b_2.x(l8.e0_2.n(this), null, 0, new LoadProfileCoroutine(this, null), 3);
    }

    // Accessors used by the coroutine classes of this view model.
    public static final o8.s_2 getMutableProfile(ProfileViewModel profileViewModel) {
        return profileViewModel._profile;
    }

    public static final ApiService getApiService(ProfileViewModel profileViewModel) {
        return profileViewModel.apiService;
    }

    public static final OrderRepository getOrderRepository(ProfileViewModel profileViewModel) {
        return profileViewModel.orderRepository;
    }
}
