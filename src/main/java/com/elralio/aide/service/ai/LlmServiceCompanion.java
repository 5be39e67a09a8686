/*
 * Empty type whose single instance LlmService exposes as its Companion field.
 */
package com.elralio.aide.service.ai;

public final class LlmServiceCompanion {
}
