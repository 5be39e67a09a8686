/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.elralio.aide.ui.profile;

public final class ProfileCompanion {
}
