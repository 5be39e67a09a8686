/*
 * Drives order submission. It holds the injected repository, API, double-write and driver-id
 * services and exposes them through getters. It publishes submit state, sync bubble text and
 * duplicate-alert info as read-only StateFlows that start at Idle, an empty string and null. The
 * last upload success time and a success callback are static, so every instance shares them.
 * parseOrder turns a loosely typed server map into an Order. It fills defaults for missing or
 * wrongly typed values and returns null when the map has no usable orderId.
 */
package com.elralio.aide.ui.order;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.Platform;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.service.memory.DriverUuidStore;
import com.elralio.aide.service.retry.DoubleWriteService;

import android.util.Log;

import dagger.hilt.android.lifecycle.HiltViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Map;

@HiltViewModel
public final class OrderSubmitViewModel extends ViewModel {
    /**
     * Three thousand milliseconds, that is, three seconds.
     */
    private static final long FORCE_HANG_DURATION_MS = 3000;
    private static final String TAG = "OrderSubmitVM";
    /**
     * Static and volatile: one value for the whole process, and a write on one thread is seen by
     * reads on others. Only single reads and writes are atomic; read-then-write sequences are not.
     * It stays 0 until the setter is called.
     */
    private static volatile long lastUploadSuccessTime = 0;
    /**
     * Null until setOnUploadSucceeded stores a callback. Being static, it is shared by every
     * instance and outlives any one of them.
     */
    private static volatile Function0<Unit> onUploadSucceeded;
    public static final OrderSubmitViewModelCompanion Companion = new OrderSubmitViewModelCompanion();

    private final ApiService apiService;
    private final OrderRepository orderRepository;
    private final DoubleWriteService doubleWriteService;
    private final DriverUuidStore driverUUIDProvider;
    /**
     * Each of these private mutable flows is exposed only as a read-only StateFlow that points to
     * the same object.
     */
    private final MutableStateFlow<SubmitState> _submitState = StateFlowKt.MutableStateFlow(SubmitState.Idle.INSTANCE);
    private final StateFlow<SubmitState> submitState = _submitState;
    private final MutableStateFlow<String> _syncBubbleText = StateFlowKt.MutableStateFlow("");
    private final StateFlow<String> syncBubbleText = _syncBubbleText;

    /**
     * Holds null until duplicate information is published. Its type is Object, so readers must
     * cast.
     */
    private final MutableStateFlow<Object> _duplicateAlertInfo = StateFlowKt.MutableStateFlow(null);
    private final StateFlow<Object> duplicateAlertInfo = _duplicateAlertInfo;

    /**
     * Each dependency is null-checked, so a missing injection fails here, not at first use.
     */
    public OrderSubmitViewModel(OrderRepository orderRepository, ApiService apiService,
            DoubleWriteService doubleWriteService, DriverUuidStore driverUUIDProvider) {
        super();
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(doubleWriteService, "doubleWriteService");
        Intrinsics.checkNotNullParameter(driverUUIDProvider, "driverUUIDProvider");
        this.orderRepository = orderRepository;
        this.apiService = apiService;
        this.doubleWriteService = doubleWriteService;
        this.driverUUIDProvider = driverUUIDProvider;
    }

    /**
     * These accessors let the submit and sync coroutines outside the class reach its
     * dependencies.
     */
    public final ApiService getApiService() {
        return this.apiService;
    }

    public final DoubleWriteService getDoubleWriteService() {
        return this.doubleWriteService;
    }

    public final DriverUuidStore getDriverUUIDProvider() {
        return this.driverUUIDProvider;
    }

    public static final long getLastUploadSuccessTime() {
        return lastUploadSuccessTime;
    }

    public static final Function0<Unit> getOnUploadSucceeded() {
        return onUploadSucceeded;
    }

    public final OrderRepository getOrderRepository() {
        return this.orderRepository;
    }

    // Builds an order from a server-side map; returns null when orderId is missing or parsing fails.
    public final Order parseOrder(Map map) {
        // The outer catch turns any unexpected failure into a logged warning and a null result, so
        // one bad map never throws out of parseOrder.
        try {
            Object orderIdValue = map.get("orderId");
            // Only a String counts. A numeric id such as 42, or a missing key, makes the whole
            // order unparseable.
            String orderId = orderIdValue instanceof String ? (String) orderIdValue : null;
            if (orderId == null) {
                return null;
            }
            Object orderDateValue = map.get("orderDate");
            String orderDate = orderDateValue instanceof String ? (String) orderDateValue : "";
            Object orderTimeValue = map.get("orderTime");
            // Any Number is accepted and truncated by longValue. For example, a parser that yields
            // the Double 1.5E3 gives 1500L, and 12.9 gives 12.
            long orderTime = orderTimeValue instanceof Number ? ((Number) orderTimeValue).longValue() : 0L;
            Platform platform;
            try {
                Object platformValue = map.get("platform");
                // A missing or non-string value falls back to the name DIDI. valueOf needs an
                // exact constant name, so an unknown or differently cased name throws and is
                // caught below.
                platform = Platform.valueOf(platformValue instanceof String ? (String) platformValue : "DIDI");
            } catch (Exception e) {
                platform = Platform.DIDI;
            }
            Object orderTypeValue = map.get("orderType");
            String orderType = orderTypeValue instanceof String ? (String) orderTypeValue : "";
            OrderStatus orderStatus;
            try {
                Object orderStatusValue = map.get("orderStatus");
                // Works like the platform lookup, with PAID as the fallback for a missing,
                // non-string or unknown status.
                orderStatus = OrderStatus.valueOf(
                        orderStatusValue instanceof String ? (String) orderStatusValue : "PAID");
            } catch (Exception e) {
                orderStatus = OrderStatus.PAID;
            }
            Object totalIncomeValue = map.get("driverTotalIncome");
            String driverTotalIncome = totalIncomeValue instanceof String ? (String) totalIncomeValue : "";
            Object basicIncomeValue = map.get("driverBasicIncome");
            String driverBasicIncome = basicIncomeValue instanceof String ? (String) basicIncomeValue : "";
            Object rewardValue = map.get("reward");
            // Unlike the other text fields, which default to an empty string, a missing reward
            // defaults to "0".
            String reward = rewardValue instanceof String ? (String) rewardValue : "0";
            Object fareValue = map.get("passengerFareAmount");
            String passengerFareAmount = fareValue instanceof String ? (String) fareValue : "";
            Object commissionValue = map.get("commissionRate");
            String commissionRate = commissionValue instanceof String ? (String) commissionValue : "";
            Object startPointValue = map.get("startPoint");
            String startPoint = startPointValue instanceof String ? (String) startPointValue : "";
            Object endPointValue = map.get("endPoint");
            String endPoint = endPointValue instanceof String ? (String) endPointValue : "";
            Object startingFareValue = map.get("startingFare");
            String startingFare = startingFareValue instanceof String ? (String) startingFareValue : "";
            Object mileageFeeValue = map.get("mileageFee");
            String mileageFee = mileageFeeValue instanceof String ? (String) mileageFeeValue : "";
            Object orderTagValue = map.get("orderTag");
            String orderTag = orderTagValue instanceof String ? (String) orderTagValue : "";
            Object listPageValue = map.get("isListPage");
            // Only real Boolean values are read; a string "true" is ignored. A missing isListPage
            // means false, while hasDetailPage and hasFeePage default to true.
            boolean isListPage = listPageValue instanceof Boolean ? ((Boolean) listPageValue).booleanValue() : false;
            Object detailPageValue = map.get("hasDetailPage");
            boolean hasDetailPage =
                    detailPageValue instanceof Boolean ? ((Boolean) detailPageValue).booleanValue() : true;
            Object feePageValue = map.get("hasFeePage");
            boolean hasFeePage = feePageValue instanceof Boolean ? ((Boolean) feePageValue).booleanValue() : true;
            Object warningTagsValue = map.get("warningTags");
            String warningTags = warningTagsValue instanceof String ? (String) warningTagsValue : "";
            Object missingPagesValue = map.get("missingPageTypes");
            // serverOrder takes its arguments by position in an order that differs from the
            // reading order here; for example, the last two are missingPageTypes and then
            // warningTags. Swapping two String arguments would still compile.
            String missingPageTypes = missingPagesValue instanceof String ? (String) missingPagesValue : "";
            // Every field the map does not carry keeps its default value.
            return ServerOrderKt.serverOrder(orderId, orderDate, orderTime, platform, orderType, startPoint, endPoint,
                    orderStatus, passengerFareAmount, driverTotalIncome, commissionRate, orderTag, startingFare,
                    mileageFee, reward, driverBasicIncome, isListPage, hasDetailPage, hasFeePage, missingPageTypes,
                    warningTags);
        } catch (Exception e) {
            // Logs a warning that includes the exception message, then drops the order by
            // returning null.
            Log.w(TAG, "\u3010\u670d\u52a1\u7aef\u53bb\u91cd\u3011\u89e3\u6790\u8ba2\u5355\u5931\u8d25: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the shared static value that all instances read through the static getter.
     */
    public static final void setLastUploadSuccessTime(long lastUploadSuccessTime) {
        OrderSubmitViewModel.lastUploadSuccessTime = lastUploadSuccessTime;
    }

    public static final void setOnUploadSucceeded(Function0<Unit> onUploadSucceeded) {
        OrderSubmitViewModel.onUploadSucceeded = onUploadSucceeded;
    }
}
