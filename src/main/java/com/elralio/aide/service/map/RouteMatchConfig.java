/*
 * Keeps three fixed route-matching limits as private constants: a minimum match score of 0.5, a
 * detour distance cap of 3.0, and a detour ratio cap of 0.3.
 */
package com.elralio.aide.service.map;

/**
 * 路线匹配阈值：最低匹配分、最大绕路距离与最大绕路比例
 */

public final class RouteMatchConfig {

    public static final RouteMatchConfigCompanion Companion = new RouteMatchConfigCompanion();
    private static final double MIN_MATCH_SCORE = 0.5;
    private static final double MAX_DETOUR_DISTANCE = 3.0;
    private static final double MAX_DETOUR_RATIO = 0.3;
}
