/*
 * An empty final class; RouteMatchConfig holds its single shared instance in Companion.
 */
package com.elralio.aide.service.map;

public final class RouteMatchConfigCompanion {
}
