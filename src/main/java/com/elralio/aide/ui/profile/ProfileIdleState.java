/*
 * Shared stateless instance of this UiState subtype, compared by identity.
 */
package com.elralio.aide.ui.profile;

public final class ProfileIdleState extends UiState {
    public static final ProfileIdleState INSTANCE = new ProfileIdleState();
}
