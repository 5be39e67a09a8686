/*
 * View model that publishes recognition, save, order list, upload count and accuracy values
 * through LiveData. Each value has a private MutableLiveData and a public LiveData field pointing
 * at the same object, so observers read through the public field and writes go through the mutable
 * one. The constructor rejects null services, builds every holder, then starts an
 * UploadStatsLoader coroutine in the view model's scope, which is cancelled when the view model is
 * cleared.
 */
package com.elralio.aide.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.service.ocr.OcrService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@HiltViewModel
public final class OrderViewModel extends ViewModel {

    private final OcrService ocrService;
    private final OrderRepository orderRepository;
    private final ApiService apiService;

    private final MutableLiveData _recognitionResult;
    private final LiveData recognitionResult;

    private final MutableLiveData _saveResult;
    private final LiveData saveResult;

    private final MutableLiveData _orderList;
    private final LiveData orderList;

    private final MutableLiveData _uploadCount;
    private final LiveData uploadCount;

    private final MutableLiveData _accuracy;
    private final LiveData accuracy;

    public OrderViewModel(OcrService ocrService, OrderRepository orderRepository, ApiService apiService) {
        super();
        // Each check throws NullPointerException naming the parameter if a null service is passed.
        Intrinsics.checkNotNullParameter(ocrService, "ocrService");
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.ocrService = ocrService;
        this.orderRepository = orderRepository;
        this.apiService = apiService;
        MutableLiveData recognitionLiveData = new MutableLiveData();
        this._recognitionResult = recognitionLiveData;
        this.recognitionResult = (LiveData) recognitionLiveData;
        MutableLiveData saveLiveData = new MutableLiveData();
        this._saveResult = saveLiveData;
        this.saveResult = (LiveData) saveLiveData;
        MutableLiveData orderListLiveData = new MutableLiveData();
        this._orderList = orderListLiveData;
        this.orderList = (LiveData) orderListLiveData;
        // Upload count starts at 0 and accuracy at 0.0, while the other three hold null until a
        // value is set.
        MutableLiveData uploadCountLiveData = new MutableLiveData(Integer.valueOf(0));
        this._uploadCount = uploadCountLiveData;
        this.uploadCount = (LiveData) uploadCountLiveData;
        MutableLiveData accuracyLiveData = new MutableLiveData(Double.valueOf(0.0d));
        this._accuracy = accuracyLiveData;
        // Every field is assigned before the launch below because the loader receives this and may
        // start running before the constructor returns.
        this.accuracy = (LiveData) accuracyLiveData;
        // Starts the initial loading coroutine in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadStatsLoader(this));
    }

    /**
     * These static accessors give code outside the class the private API service and the mutable
     * upload count and accuracy holders, which that code can then write.
     */
    public static final ApiService accessApiService(OrderViewModel model) {
        return model.apiService;
    }

    public static final MutableLiveData accessAccuracy(OrderViewModel model) {
        return model._accuracy;
    }

    public static final MutableLiveData accessUploadCount(OrderViewModel model) {
        return model._uploadCount;
    }
}
