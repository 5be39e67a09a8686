/*
 * Holds the order-recognition screen's state as flows: upload, batch and manual-correction
 * results, the OCR source, drafts, the recognition phase and dashboard counters, plus one-shot
 * event streams for VL errors, anomalies and partial failures. Dashboard stats load from the init
 * block on viewModelScope, and a separate IO scope holds recognition work. onCleared resets the
 * drafts, phase and current order but does not cancel that scope, so work launched in it keeps
 * running.
 */
package com.elralio.aide.ui.order

import android.app.Application
import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.repository.OrderRepository
import com.elralio.aide.service.ocr.OcrService
import com.elralio.aide.service.ocr.VlErrorEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import growth.GrowthEngine
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class OrderRecognitionViewModel @Inject constructor(
    private val application: Application,
    private val orderRepository: OrderRepository,
    internal val apiService: ApiService,
    private val ocrService: OcrService,
) : ViewModel() {

    companion object {
        private const val TAG = "OrderRecognitionVM"
    }

    /**
     * These are plain vars, not flows, so changing them notifies no observer.
     */
    private var currentOrderId: String? = null
    private var currentOrder: Order? = null

    /**
     * Typed Any, so collectors must check the concrete state type; UploadIdle is the starting
     * value.
     */
    private val _uploadResult = MutableStateFlow<Any>(UploadIdle)
    val uploadResult: StateFlow<Any> = _uploadResult

    private val _batchResult = MutableStateFlow<Any>(BatchIdle)
    val batchResult: StateFlow<Any> = _batchResult

    private val _manualCorrectResult = MutableStateFlow<OrderResult?>(null)
    val manualCorrectResult: StateFlow<OrderResult?> = _manualCorrectResult

    private val _ocrSource = MutableStateFlow("")
    val ocrSource: StateFlow<String> = _ocrSource

    private var selectedVehicleType: String = "快车"

    /**
     * Internal, so other code in the module can update these counters directly.
     */
    internal val _totalOrders = MutableStateFlow(0)
    private val _lastOrderGrowth = MutableStateFlow(10)
    internal val _currentAccuracy = MutableStateFlow(0.0)
    private val growthEngine = GrowthEngine()

    /**
     * This block runs before the property initializers declared below it, so loadDashboardStats
     * must not depend on those flows if it runs before its first suspension.
     */
    init {
        viewModelScope.launch {
            loadDashboardStats()
        }
    }

    private val _draftOrders = MutableStateFlow<List<Order>>(emptyList())
    val draftOrders: StateFlow<List<Order>> = _draftOrders

    private val _recognitionPhase = MutableStateFlow("idle")
    val recognitionPhase: StateFlow<String> = _recognitionPhase

    private var isRecognizing = false

    private var lastRecognizeParams: OrderBaseMarker? = null
    private var lastVlErrorEvent: VlErrorEvent? = null
    private var needManualCorrection = false
    private var ocrFailed = false

    /**
     * There is no replay and no buffer: an event emitted while nothing collects is lost, and emit
     * waits until active collectors take it.
     */
    private val _vlErrorEvent = MutableSharedFlow<VlErrorEvent>()
    val vlErrorEvent: SharedFlow<VlErrorEvent> = _vlErrorEvent.asSharedFlow()

    private val _vlAnomalyWarning = MutableSharedFlow<VlAnomalyWarning>()
    val vlAnomalyWarning: SharedFlow<VlAnomalyWarning> = _vlAnomalyWarning.asSharedFlow()

    private val _partialFailureWarning = MutableSharedFlow<OcrService.PartialFailureWarning>()
    val partialFailureWarning: SharedFlow<OcrService.PartialFailureWarning> = _partialFailureWarning.asSharedFlow()

    /**
     * SupervisorJob keeps one failed child from cancelling the other children in this scope.
     */
    private val appRecognitionScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCleared() {
        _draftOrders.value = emptyList()
        _recognitionPhase.value = "destroyed"
        currentOrder = null
        isRecognizing = false
        Log.d(TAG, "ViewModel onCleared: 草稿数据已清空，保留锚点池和VL回调供后台识别继续使用")
    }

}
