/*
 * Declares an empty final class with no fields and no methods.
 */
package com.elralio.aide.ui.settings;

public final class SettingsCompanion {
}
