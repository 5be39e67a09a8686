/*
 * Replies to an order-upload reminder with a fixed instruction to upload an order screenshot. It
 * ignores the slots and continuation, so each call yields an identical SkillResponse.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

public final class UploadOrderReminderSkill implements AsyncRequestHandler {

   private final String intent = "UPLOAD_ORDER_REMINDER";

   @Override
   public final Object process(Map slots, Continuation continuation) {
      return new SkillResponse("好的，请上传订单截图。双击悬浮窗可以快速截图，我会自动识别订单信息。", false, null, 62);
   }
}
