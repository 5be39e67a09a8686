/*
 * Falls back for unrecognised speech with a fixed apology followed by five numbered example
 * requests, returned directly for every call.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：未知指令。
 */
public final class UnknownIntentSkill implements AsyncRequestHandler {

    private final String intent;

    public UnknownIntentSkill() {
        this.intent = "UNKNOWN";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // These examples are typed out by hand rather than built from VoiceIntent as in
        // CapabilitiesSkill, so they change only when this text is edited.
        return new SkillResponse("抱歉，我没听明白。您可以这样问我：\n1. 查询今天收入\n2. 切换出车状态\n3. 推荐平台\n4. 我要申诉\n5. 帮我优化路线", false, null, 62);
    }
}
