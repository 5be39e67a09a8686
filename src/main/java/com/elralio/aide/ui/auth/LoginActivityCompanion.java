/*
 * Has no members; listeners read it only as LoginActivity.Companion.
 */
package com.elralio.aide.ui.auth;

public final class LoginActivityCompanion {
}
