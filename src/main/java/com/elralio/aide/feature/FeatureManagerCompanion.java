/*
 * Empty type whose single instance FeatureManager exposes as its Companion field.
 */
package com.elralio.aide.feature;

public final class FeatureManagerCompanion {
}
