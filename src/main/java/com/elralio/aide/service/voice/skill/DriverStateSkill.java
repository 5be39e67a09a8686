/*
 * Maps the spoken "state" entity onto a transition of the injected DriverStateMachine and turns
 * the result into a spoken reply. Each accepted value pairs a target DriverStatus with an action
 * label and an event singleton. The machine decides whether the move is allowed and supplies the
 * message. On success a reminder for that state is appended; on failure the message follows a
 * failure prefix.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;
import dedup.DedupHelpers;
import app.driver.CompleteDeliveryEvent;
import app.driver.DeliveryProofEvent;
import app.driver.DriverStateMachine;
import app.driver.DriverStatus;
import app.driver.EndShiftEvent;
import app.driver.OrderProofEvent;
import app.driver.StartTripEvent;
import app.driver.StateTransitionResult;

import java.util.Map;

/**
 * 意图：切换司机状态（出车/接单/送达/收车）。
 */
public final class DriverStateSkill implements AsyncRequestHandler {

    private final DriverStateMachine driverStateMachine;

    private final String intent;

    public DriverStateSkill(DriverStateMachine driverStateMachine) {
        Intrinsics.checkNotNullParameter(driverStateMachine, "driverStateMachine");
        this.driverStateMachine = driverStateMachine;
        this.intent = "CHANGE_DRIVER_STATE";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // A missing entity gets a prompt listing the four spoken commands. The cast throws
        // ClassCastException if the value is not a String.
        String state = (String) entities.get("state");
        if (state == null) {
            return new SkillResponse("请告诉我您要切换到什么状态？可以说：出车、接单、送达、收车。", false, null, 62);
        }

        StateTransitionResult result;
        switch (state) {
            case "ON_DUTY":
                // ON_DUTY covers two cases. From OFF_DUTY it starts the shift with StartTripEvent;
                // from any other state it completes a delivery with CompleteDeliveryEvent.
                if (driverStateMachine.getCurrentState() == DriverStatus.OFF_DUTY) {
                    result = driverStateMachine.transitionTo(DriverStatus.ON_DUTY, "出车", StartTripEvent.INSTANCE);
                } else {
                    result = driverStateMachine.transitionTo(DriverStatus.ON_DUTY, "完成配送", CompleteDeliveryEvent.INSTANCE);
                }
                break;
            case "IN_ORDER":
                result = driverStateMachine.transitionTo(DriverStatus.IN_ORDER, "上传订单截图", OrderProofEvent.INSTANCE);
                break;
            case "DELIVERING":
                result = driverStateMachine.transitionTo(DriverStatus.DELIVERING, "上传完成截图", DeliveryProofEvent.INSTANCE);
                break;
            case "OFF_DUTY":
                result = driverStateMachine.transitionTo(DriverStatus.OFF_DUTY, "收车", EndShiftEvent.INSTANCE);
                break;
            // Unrecognised values return here, before the state machine is touched, so no
            // transition is attempted.
            default:
                return new SkillResponse("无法识别的状态：" + state, false, null, 62);
        }

        SkillResponse response;
        // The second switch only picks the reminder and mirrors the first. ON_DUTY gets an empty
        // tail, so its reply is the machine's message plus "。".
        if (result.isSuccess()) {
            String rest = "";
            switch (state) {
                case "ON_DUTY":
                    rest = "";
                    break;
                case "IN_ORDER":
                    rest = "请注意行车安全，到达后请告诉我。";
                    break;
                case "DELIVERING":
                    rest = "配送中，注意安全驾驶。";
                    break;
                case "OFF_DUTY":
                    rest = "已收车，定位已关闭，注意休息。";
                    break;
            }
            response = new SkillResponse(result.getMessage() + "。" + rest, false, null, 62);
        } else {
            // The failure reply combines the fixed failure prefix with the machine's message, so
            // the wording of the reason comes from the state machine.
            response = new SkillResponse(DedupHelpers.concatTwo("状态切换失败：", result.getMessage()), false, null, 62);
        }
        return response;
    }
}
