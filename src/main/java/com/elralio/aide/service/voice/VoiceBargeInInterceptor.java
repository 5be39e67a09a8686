/*
 * Holds only a log tag and a member-less companion, with no behavior of its own.
 */
package com.elralio.aide.service.voice;

public final class VoiceBargeInInterceptor {

    public static final VoiceBargeInInterceptorCompanion Companion = new VoiceBargeInInterceptorCompanion();

    private static final String TAG = "VoiceBargeInInterceptor";
}
