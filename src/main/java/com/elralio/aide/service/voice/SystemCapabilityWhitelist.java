/*
 * Checks an intent name against the VoiceIntent constants. The intent is allowed only when it
 * exactly matches a constant's name, case included, and a warning is logged otherwise.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class SystemCapabilityWhitelist {

    public boolean isIntentAllowed(String intent) {
        EnumEntries<VoiceIntent> entries = VoiceIntent.allIntents();
        boolean isCollection = entries instanceof Collection;
        boolean allowed = false;
        // An empty constant list skips the scan and rejects every intent.
        if (!isCollection || !((Collection) entries).isEmpty()) {
            Iterator<VoiceIntent> iterator = entries.iterator();
            while (iterator.hasNext()) {
                if (Intrinsics.areEqual(iterator.next().name(), intent)) {
                    allowed = true;
                    break;
                }
            }
        }
        if (!allowed) {
            // A null intent finds no match and then makes concat throw NullPointerException.
            Log.w("SystemCapabilityWhitelist", "意图不在白名单中: ".concat(intent));
        }
        return allowed;
    }
}
