package com.elralio.aide.service.voice;

/**
 * Declares no members; DialogStateManager exposes one static instance as Companion.
 */
public final class DialogStateManagerCompanion {
}
