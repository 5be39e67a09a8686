/*
 * A final class with no fields or methods of its own.
 */
package com.elralio.aide.service.voice;

public final class PlaceholderStub {}
