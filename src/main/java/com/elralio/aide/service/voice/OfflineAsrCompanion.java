/*
 * Empty class held by OfflineAsrService.Companion; it declares no members.
 */
package com.elralio.aide.service.voice;

public final class OfflineAsrCompanion {
}
