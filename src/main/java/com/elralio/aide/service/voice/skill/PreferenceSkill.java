/*
 * Handles a stated preference: reads the preference entity and answers with a fixed confirmation
 * that it has been noted. The reply does not vary with the entity's value.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.MemoryBridge;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：偏好表达。
 */
public final class PreferenceSkill implements AsyncRequestHandler {

    private final MemoryBridge memoryBridge;

    private final String intent;

    public PreferenceSkill(MemoryBridge memoryBridge) {
        // The bridge must be non-null; the check throws before the field is assigned.
        Intrinsics.checkNotNullParameter(memoryBridge, "memoryBridge");
        this.memoryBridge = memoryBridge;
        this.intent = "EXPRESS_PREFERENCE";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // The cast throws ClassCastException if the entity holds a non-String value; a missing
        // entity yields null without error.
        String preference = (String) entities.get("preference");
        return new SkillResponse("好的，已记下您的偏好。以后相关推荐我会考虑这个偏好。", false, null, 62);
    }
}
