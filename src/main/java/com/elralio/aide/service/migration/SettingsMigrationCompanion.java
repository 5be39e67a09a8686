/*
 * Empty class; SettingsMigration keeps one shared instance of it in its static Companion field.
 */
package com.elralio.aide.service.migration;

public final class SettingsMigrationCompanion {
}
