/*
 * Holds the state of the create-reservation screen and starts the background work that fills it.
 * Each of the three actions launches one coroutine job. The result flow starts at null and the
 * loading flow at false; both are exposed read-only, while the mutable getters and static
 * accessors hand out the writable flows and the ApiService. Text and voice submissions run in the
 * ViewModel's scope, and the screenshot upload runs in the activity's lifecycle scope.
 */
package com.elralio.aide.ui.reservation;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class CreateReservationViewModel extends ViewModel {

    private final ApiService apiService;

    /**
     * Starts as null. CreateResultCollector skips null, treats a Map as a created reservation and
     * shows any other value as an error.
     */
    private final MutableStateFlow<Object> _createResult;
    /**
     * The same object as _createResult, typed as a read-only StateFlow.
     */
    private final StateFlow<Object> createResult;
    public final StateFlow<Object> getCreateResult() { return createResult; }

    private final MutableStateFlow<Boolean> _isLoading;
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
     * These static accessors return the private members directly, so callers can write to the
     * flows without the public getters.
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

    public final ApiService getApiService() {
        return apiService;
    }

    public final MutableStateFlow<Object> getMutableCreateResult() {
        return _createResult;
    }

    public final MutableStateFlow<Boolean> getMutableIsLoading() {
        return _isLoading;
    }

    public final StateFlow<Boolean> isLoading() {
        return isLoading;
    }

    /** 文字预约：提交后结果（预约数据或错误信息）写入 createResult */
    public final void createFromText(String reservationTime, String startPoint, String endPoint, String rawText) {
        // viewModelScope is cancelled when the ViewModel is cleared. EmptyCoroutineContext adds
        // nothing to the scope's context, and DEFAULT starts the job right away. Each call
        // launches a separate job.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CreateReservationFromTextJob(this, reservationTime, startPoint, endPoint, rawText));
    }

    /** 语音预约：提交录音地址，结果写入 createResult */
    public final void createFromVoice(String reservationTime, String startPoint, String endPoint, String audioUrl) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CreateReservationFromVoiceJob(this, reservationTime, startPoint, endPoint, audioUrl));
    }

    /** 截图识别：上传截图，由识别结果填充起点和终点 */
    public final void uploadScreenshot(CreateReservationActivity activity, Uri uri) {
        // Runs in the activity's lifecycleScope instead of the ViewModel's, so the upload is
        // cancelled when that activity is destroyed, including on a configuration change.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ReservationOcrUploadJob(activity, uri));
    }
}
