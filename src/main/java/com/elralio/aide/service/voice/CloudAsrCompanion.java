/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.elralio.aide.service.voice;

public final class CloudAsrCompanion {
}
