/*
 * Empty class declaring no members of its own.
 */
package com.elralio.aide.service.voice;

public final class RuleEngineCompanion {
}
