/*
 * An empty final class with no fields or methods.
 */
package com.elralio.aide.service.memory;

public final class AiFeatureCompanion {
}
