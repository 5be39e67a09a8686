/*
 * Empty class held by CloudConfigManager.Companion; it declares no members.
 */
package com.elralio.aide.service.voice;

public final class CloudConfigCompanion {
}
