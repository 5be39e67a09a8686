/*
 * Empty class held by OfflineTtsService.Companion; it declares no members.
 */
package com.elralio.aide.service.voice;

public final class OfflineTtsCompanion {
}
