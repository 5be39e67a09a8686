/*
 * Declares an empty final class with no fields and no methods.
 */
package com.elralio.aide.ui.splash;

public final class SplashCompanion {
}
