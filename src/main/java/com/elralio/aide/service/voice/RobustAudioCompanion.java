/*
 * Empty class held by RobustAudioPreprocessor.Companion; it declares no members.
 */
package com.elralio.aide.service.voice;

public final class RobustAudioCompanion {
}
