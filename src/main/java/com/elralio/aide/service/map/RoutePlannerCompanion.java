/*
 * Empty holder used as the static Companion instance of RoutePlanner.
 */
package com.elralio.aide.service.map;

public final class RoutePlannerCompanion {
}
