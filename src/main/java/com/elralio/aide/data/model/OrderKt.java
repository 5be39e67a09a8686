/*
 * Holds the dash text that OrderIntegrity's money and rate parsing treat as absent.
 */
package com.elralio.aide.data.model;

public final class OrderKt {
    public static final String PLACEHOLDER = "—";
}
