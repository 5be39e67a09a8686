package com.elralio.aide.service.voice;

/**
 * Declares no members; RuleEngine exposes one static instance as Companion.
 */
public final class RuleEngineCompanion {}
