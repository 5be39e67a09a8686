/*
 * Tracks at most one multi-turn dialog at a time in activeContext. startContext creates the dialog
 * with an empty slot map, fillSlots merges answers into that map, and nextMissingSlot and
 * hasAllRequiredSlots check it against the required slot list. clearContext drops the dialog.
 * getCurrentState also ends the dialog itself once it is older than the five-minute limit, and
 * reports that a prompt is due after three minutes.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class DialogStateManager {

    private static final String KEY_ACTIVE = "dialog_active";
    private static final String KEY_INTENT = "dialog_intent";
    private static final String KEY_PROMPTS = "dialog_prompts";
    private static final String KEY_REQUIRED = "dialog_required";
    private static final String KEY_SLOTS = "dialog_slots";
    private static final String KEY_START_TIME = "dialog_start_time";

    public static final DialogStateManagerCompanion Companion = new DialogStateManagerCompanion();

    private static final String TAG = "DialogStateManager";

    /**
     * Null means no dialog. Each query below treats null as the empty case: NO_ACTIVE, a null
     * intent, an empty map, no prompt, false, or a no-op fill.
     */
    private MultiTurnContext activeContext;

    public final ConversationState getCurrentState() {
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext == null) {
            return ConversationState.NO_ACTIVE;
        }
        // Example: 200000 ms elapsed passes the 180000 prompt limit but not the 300000 expiry, so
        // the result is SHOULD_PROMPT. The expiry check must run first, or an expired dialog would
        // report SHOULD_PROMPT. Exactly 300000 ms does not yet expire.
        long elapsed = System.currentTimeMillis() - multiTurnContext.getStartTime();
        if (elapsed > VoiceConfig.MULTI_TURN_TIMEOUT_MS) {
            Log.d(TAG, "多轮对话超时(5分钟)，自动取消");
            // Reading the state clears it here, so after expiry the first call returns EXPIRED and
            // later calls return NO_ACTIVE.
            clearContext();
            return ConversationState.EXPIRED;
        }
        if (elapsed > VoiceConfig.MULTI_TURN_PROMPT_TIMEOUT_MS) {
            return ConversationState.SHOULD_PROMPT;
        }
        return ConversationState.ACTIVE;
    }

    public final void clearContext() {
        this.activeContext = null;
        Log.d(TAG, "多轮对话上下文已清除");
    }

    public final boolean startContext(String intent, List<String> requiredSlots, Map<String, String> prompts) {
        // A second start is refused rather than replacing the running dialog, so callers must call
        // clearContext first.
        if (this.activeContext != null) {
            Log.w(TAG, "已有活跃多轮对话，拒绝创建新对话");
            return false;
        }
        String tag = TAG;
        // Collected slots start in a fresh LinkedHashMap, which keeps them in insertion order, and
        // the start time is taken now for the timeout checks.
        this.activeContext = new MultiTurnContext(intent, new LinkedHashMap(), requiredSlots, prompts, System.currentTimeMillis());
        Log.d(tag, "创建多轮对话: intent=" + intent + ", requiredSlots=" + requiredSlots);
        return true;
    }

    public final String getActiveIntent() {
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext != null) {
            return multiTurnContext.getIntent();
        }
        return null;
    }

    public final Map<String, String> getSlots() {
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext != null) {
            Map<String, String> collectedSlots = multiTurnContext.getCollectedSlots();
            if (collectedSlots != null) {
                // toMap returns a separate map, so callers cannot change the dialog's slots
                // through the result.
                return MapsKt.toMap(collectedSlots);
            }
        }
        return MapsKt.emptyMap();
    }

    // Returns the prompt of the first required slot that has not been collected yet.
    public final String nextMissingSlot() {
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext == null) {
            return null;
        }
        String missingSlot = null;
        // Scans required slots in list order. Example: required [date, time] with only date
        // collected returns the prompt for time. It returns null when every slot is filled or when
        // the missing slot has no prompt entry.
        Iterator iterator = multiTurnContext.getRequiredSlots().iterator();
        while (iterator.hasNext()) {
            String slot = (String) iterator.next();
            if (!multiTurnContext.getCollectedSlots().containsKey(slot)) {
                missingSlot = slot;
                break;
            }
        }
        return missingSlot != null ? multiTurnContext.getPrompts().get(missingSlot) : null;
    }

    public final boolean isActive() {
        return this.activeContext != null;
    }

    /** Whether the current utterance belongs to an active multi-turn dialog. */
    public final boolean getIsMultiRound() {
        return isActive();
    }

    public final boolean hasAllRequiredSlots() {
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext == null) {
            return false;
        }
        Iterable requiredSlots = multiTurnContext.getRequiredSlots();
        // An empty required list skips the loop and counts as complete.
        if (!(requiredSlots instanceof Collection) || !((Collection) requiredSlots).isEmpty()) {
            Iterator iterator = requiredSlots.iterator();
            while (iterator.hasNext()) {
                if (!multiTurnContext.getCollectedSlots().containsKey((String) iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void fillSlots(Map<String, String> slots) {
        Map<String, String> collectedSlots;
        MultiTurnContext multiTurnContext = this.activeContext;
        if (multiTurnContext == null || (collectedSlots = multiTurnContext.getCollectedSlots()) == null) {
            return;
        }
        // A value for a slot key that is already present overwrites the earlier one.
        collectedSlots.putAll(slots);
    }
}
