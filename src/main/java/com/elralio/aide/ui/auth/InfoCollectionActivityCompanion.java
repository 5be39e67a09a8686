/*
 * Has no members; click and result callbacks read it only as InfoCollectionActivity.Companion.
 */
package com.elralio.aide.ui.auth;

public final class InfoCollectionActivityCompanion {
}
