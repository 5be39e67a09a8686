/*
 * Empty final class; SafetyFilter holds a static instance of it.
 */
package com.elralio.aide.service.voice;

public final class SafetyFilterCompanion {}
