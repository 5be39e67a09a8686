package com.elralio.aide.ui.device;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import o8.d0_2;
import o8.f0_2;
import o8.g0_2;
import o8.s_2;
import o8.u_2;

import r7.w_2;

/**
 * Holds the device list and loading state for the device manager screen.
 */
@HiltViewModel
public final class DeviceManagerViewModel extends ViewModel {
    private final ApiService apiService;
    private final s_2 _devices;
    private final d0_2 devices;
    private final s_2 _loading;
    private final d0_2 loading;

    @Inject
    public DeviceManagerViewModel(ApiService apiService) {
        j2.b_2.q(apiService, "apiService");
        this.apiService = apiService;
        // Both flows get their starting values here: devices start with w_2.a and loading starts
        // false.
        s_2 devicesFlow = g0_2.a(w_2.a);
        this._devices = devicesFlow;
        // The public fields wrap the same flows as the private ones, so writes through the private
        // flows show up here.
        this.devices = new u_2((f0_2) devicesFlow);
        s_2 loadingFlow = g0_2.a(Boolean.FALSE);
        this._loading = loadingFlow;
        this.loading = new u_2((f0_2) loadingFlow);
    }

    /**
     * These static accessors let other classes in the package call the API and write the private
     * flows.
     */
    public static final ApiService access$getApiService$p(DeviceManagerViewModel deviceManagerViewModel) {
        return deviceManagerViewModel.apiService;
    }

    public static final s_2 access$get_devices$p(DeviceManagerViewModel deviceManagerViewModel) {
        return deviceManagerViewModel._devices;
    }

    public static final s_2 access$get_loading$p(DeviceManagerViewModel deviceManagerViewModel) {
        return deviceManagerViewModel._loading;
    }

    public final d0_2 getDevices() {
        return this.devices;
    }
}
