/*
 * Builds a spoken, numbered list of five intents, each shown as its VoiceIntent label and
 * description, between an opening line and a closing question. The entities map does not affect
 * the output.
 */
package com.elralio.aide.service.voice.skill;

import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import com.elralio.aide.service.voice.VoiceIntent;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Map;

/**
 * 意图：能力查询。
 */
public final class CapabilitiesSkill implements AsyncRequestHandler {

    private final String intent;

    public CapabilitiesSkill() {
        this.intent = "QUERY_CAPABILITIES";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // The order of this list fixes the numbers the driver hears, so inserting or reordering an
        // intent renumbers every later entry.
        Iterable intents = CollectionsKt.listOf(new VoiceIntent[]{
                VoiceIntent.CHANGE_DRIVER_STATE, VoiceIntent.QUERY_DAILY_INCOME,
                VoiceIntent.APPEAL_ASSISTANCE, VoiceIntent.PLATFORM_RECOMMENDATION,
                VoiceIntent.ROUTE_RECOMMENDATION});

        // Presized to the source's size when it is a collection, otherwise to 10.
        ArrayList capList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intents, 10));
        int index = 0;
        for (Object item : intents) {
            int next = index + 1;
            // Stops the index from wrapping past Integer.MAX_VALUE; with five items it cannot
            // trigger.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            VoiceIntent cmd = (VoiceIntent) item;
            // Numbering is 1-based: the first intent becomes "1. " + label + "——" + description.
            capList.add((index + 1) + ". " + cmd.getLabel() + "——" + cmd.getDescription());
            index = next;
        }

        // Joined with newlines and no trailing one, so the closing question starts on its own line
        // right after the fifth item.
        String list = String.join("\n", capList);
        return new SkillResponse("我可以帮您：\n" + list + "\n您想了解哪个功能的具体用法？", false, null, 62);
    }
}
