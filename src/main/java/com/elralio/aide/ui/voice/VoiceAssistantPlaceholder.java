/*
 * Declares an empty final class holding no state and no behaviour.
 */
package com.elralio.aide.ui.voice;

public final class VoiceAssistantPlaceholder {
}
