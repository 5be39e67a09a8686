/*
 * Handles each value of the create-result flow: null is skipped, a Map means the reservation was
 * created, and any other value is shown in an error toast.
 */
package com.elralio.aide.ui.reservation;

import android.widget.Toast;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * 创建结果收集器 — 创建成功时调度提醒并关闭页面，否则提示失败
 *
 * 创建成功后读取返回的 remindAt2h / remindAt30m，分别调度提醒
 */
public final class CreateResultCollector implements FlowCollector<Object> {

    final CreateReservationActivity activity;

    public CreateResultCollector(CreateReservationActivity createReservationActivity) {
        this.activity = createReservationActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // null is the flow's starting value, before anything is submitted.
        if (obj == null) return Unit.INSTANCE;
        if (obj instanceof Map) {
            Map<String, Object> resData = (Map<String, Object>) obj;
            String remindAt2h = resData.get("remindAt2h") instanceof String ? (String) resData.get("remindAt2h") : null;
            String remindAt30m = resData.get("remindAt30m") instanceof String ? (String) resData.get("remindAt30m") : null;
            Number idNum = resData.get("id") instanceof Number ? (Number) resData.get("id") : null;
            // A missing or non-numeric id falls back to 0.
            long reservationId = idNum != null ? idNum.longValue() : 0;
            if (remindAt2h != null) {
                activity.scheduleReminder(reservationId, remindAt2h, "2小时后提醒");
            }
            if (remindAt30m != null) {
                // 30 分钟提醒的 id 在预约 id 上加 100000 偏移
                activity.scheduleReminder(reservationId + 100000, remindAt30m, "30分钟后提醒");
            }
            // Success is reported and the screen is finished even when neither reminder time is
            // present.
            Toast.makeText(activity, "预约单创建成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // Shows the value's toString after the failure prefix.
            Toast.makeText(activity, "创建失败: " + obj, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
