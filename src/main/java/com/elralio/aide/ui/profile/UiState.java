/*
 * An empty abstract base for profile UI states such as Ready; it declares no members.
 */
package com.elralio.aide.ui.profile;

public abstract class UiState {
}
