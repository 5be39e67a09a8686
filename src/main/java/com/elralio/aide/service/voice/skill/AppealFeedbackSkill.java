/*
 * Answers the appeal-feedback intent with a fixed notice that appeals are not yet open, and
 * returns that reply directly for every call.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.service.ocr.OcrService;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * 意图：申诉反馈收集。
 */
public final class AppealFeedbackSkill implements AsyncRequestHandler {

    private final OcrService ocrService;

    private final String intent;

    public AppealFeedbackSkill(OcrService ocrService) {
        // The OCR service must be non-null; the check throws before any field is assigned.
        Intrinsics.checkNotNullParameter(ocrService, "ocrService");
        this.ocrService = ocrService;
        this.intent = "APPEAL_FEEDBACK";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        return new SkillResponse("申诉功能暂未开放。", false, null, 62);
    }
}
