/*
 * Answers a thanks intent with one fixed reply and ignores the slots and continuation, so every
 * call returns a new SkillResponse with the same text.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

public final class ThanksSkill implements AsyncRequestHandler {

   private final String intent = "THANKS";

   @Override
   public final Object process(Map slots, Continuation continuation) {
      return new SkillResponse("不客气，这是我应该做的。您的满意是我最大的动力！", false, null, 62);
   }
}
