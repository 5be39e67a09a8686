/*
 * Tracks a driver's duty status, starting off duty. Each transition asks a caller-supplied guard
 * whether the current state allows it. On refusal it logs a warning and reports failure, leaving
 * the state unchanged. Otherwise it switches state, logs, notifies the listeners with the old and
 * new states, and reports success.
 */
package app.driver;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dedup.DedupHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DriverStateMachine {
    private static final String TAG = "DriverStateMachine";
    public static final DriverStateMachineCompanion Companion = new DriverStateMachineCompanion();
    private DriverStatus currentState;
    private final List<Function2> listeners;
    
    public DriverStateMachine() {
        this.currentState = DriverStatus.OFF_DUTY;
        this.listeners = new ArrayList();
    }
    
    public final DriverStatus getCurrentState() {
        return this.currentState;
    }
    
    public final StateTransitionResult transitionTo(DriverStatus targetState, String reason, Function1 guard) {
        DriverStatus oldState = this.currentState;
        // The guard receives the current state, not the target, so a move to the same state
        // succeeds whenever the guard allows it.
        if (!((Boolean) guard.invoke(oldState)).booleanValue()) {
            String oldStateStr = oldState.name();
            String targetStr = targetState.name();
            String msg = DedupHelpers.quintBuilder("状态转换失败: ", reason, ", 当前状态", oldStateStr, "不允许转换到").append(targetStr).toString();
            Log.w("DriverStateMachine", msg);
            return new StateTransitionResult(false, oldState, targetState, "当前" + oldState.getDisplayName() + "状态不允许" + reason);
        }
        // The state is updated before the listeners run, so a listener reading getCurrentState
        // sees the target state.
        this.currentState = targetState;
        StringBuilder logSb = DedupHelpers.quintBuilder("状态转换: ", oldState.name(), " \u2192 ", targetState.name(), " (");
        logSb.append(reason);
        logSb.append(")");
        Log.d("DriverStateMachine", logSb.toString());
        Iterator<Function2> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Function2 listener = iterator.next();
            listener.invoke(oldState, targetState);
        }
        return new StateTransitionResult(true, oldState, targetState, oldState.getDisplayName() + " → " + targetState.getDisplayName());
    }
}
