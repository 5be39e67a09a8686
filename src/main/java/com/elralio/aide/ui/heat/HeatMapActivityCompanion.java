/*
 * Empty class with no members.
 */
package com.elralio.aide.ui.heat;

public final class HeatMapActivityCompanion {
}
