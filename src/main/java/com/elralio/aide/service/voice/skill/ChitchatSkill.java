/*
 * Replies to small talk with a fixed self-introduction as the driver's co-pilot assistant,
 * ignoring the entities map and returning without suspending.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：闲聊。
 */
public final class ChitchatSkill implements AsyncRequestHandler {

    private final String intent;

    public ChitchatSkill() {
        this.intent = "CHITCHAT";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        return new SkillResponse("我是星途，您的副驾助手。有什么能帮您的，尽管说！", false, null, 62);
    }
}
