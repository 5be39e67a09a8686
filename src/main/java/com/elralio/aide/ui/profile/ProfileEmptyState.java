/*
 * Shared stateless instance of this UiState subtype, compared by identity.
 */
package com.elralio.aide.ui.profile;

public final class ProfileEmptyState extends UiState {
    public static final ProfileEmptyState INSTANCE = new ProfileEmptyState();
}
