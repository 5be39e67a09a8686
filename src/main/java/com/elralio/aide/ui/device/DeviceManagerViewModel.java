package com.elralio.aide.ui.device;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.response.UserDeviceResponse;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the device list and loading state for the device manager screen.
 */
@HiltViewModel
public final class DeviceManagerViewModel extends ViewModel {
    private final ApiService apiService;
    private final MutableStateFlow<List<UserDeviceResponse>> _devices;
    private final StateFlow<List<UserDeviceResponse>> devices;
    private final MutableStateFlow<Boolean> _loading;
    private final StateFlow<Boolean> loading;

    @Inject
    public DeviceManagerViewModel(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
        // Both flows get their starting values here: devices start empty and loading starts
        // false.
        MutableStateFlow<List<UserDeviceResponse>> devicesFlow = StateFlowKt.MutableStateFlow(CollectionsKt.<UserDeviceResponse>emptyList());
        this._devices = devicesFlow;
        // The public flows wrap the same flows as the private ones, so writes through the private
        // flows show up here.
        this.devices = FlowKt.asStateFlow(devicesFlow);
        MutableStateFlow<Boolean> loadingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._loading = loadingFlow;
        this.loading = FlowKt.asStateFlow(loadingFlow);
    }

    /**
     * These accessors let the load and remove coroutines of this package call the API and write
     * the private flows.
     */
    public final ApiService getApiService() {
        return this.apiService;
    }

    public final MutableStateFlow<List<UserDeviceResponse>> getMutableDevices() {
        return this._devices;
    }

    public final MutableStateFlow<Boolean> getMutableLoading() {
        return this._loading;
    }

    public final StateFlow<List<UserDeviceResponse>> getDevices() {
        return this.devices;
    }

    public final StateFlow<Boolean> getLoading() {
        return this.loading;
    }

    /**
     * Fetches the device list in the view model's scope.
     */
    public final void loadDevices() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadDevicesCoroutineKt.loadDevicesCoroutine(this, cont));
    }

    /**
     * Removes one device. A device with no id is sent to the remove call as 0.
     */
    public final void removeDevice(UserDeviceResponse device, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(device, "device");
        Long id = device.getId();
        long deviceId = id != null ? id.longValue() : 0L;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> RemoveDeviceCoroutineKt.removeDeviceCoroutine(this, deviceId, onSuccess, onError, cont));
    }
}
