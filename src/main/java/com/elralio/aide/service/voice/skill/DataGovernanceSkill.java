/*
 * Answers data-governance requests with a fixed message: deleting or exporting data happens under
 * the privacy and security settings and needs confirming twice on screen. The voice path only
 * returns this text.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：数据治理。
 */
public final class DataGovernanceSkill implements AsyncRequestHandler {

    private final String intent;

    public DataGovernanceSkill() {
        this.intent = "DATA_GOVERNANCE";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        return new SkillResponse("数据主权在您手中。彻底删除/导出数据功能已在'设置-隐私与安全'中为您准备好，为确保安全，需要您在屏幕上前往操作并二次确认。", false, null, 62);
    }
}
