/*
 * Chooses the span a ShareFacts covers and how its period is labelled.
 */
package com.elralio.aide.ui.profile;

/** 本期（日→周→月） */
public enum Period {
    DAY,
    WEEK,
    MONTH
}
