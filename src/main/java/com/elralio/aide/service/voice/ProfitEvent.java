/*
 * A final class with no fields or methods, so all instances are interchangeable.
 */
package com.elralio.aide.service.voice;

public final class ProfitEvent {
}
