/*
 * An empty final class held by DriverUuidStore's static Companion field.
 */
package com.elralio.aide.service.memory;

public final class DriverUuidStoreCompanion {
}
