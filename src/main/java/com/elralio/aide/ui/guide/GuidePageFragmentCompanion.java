/*
 * Empty class with no members, referenced as the static Companion field of GuidePageFragment.
 */
package com.elralio.aide.ui.guide;

public final class GuidePageFragmentCompanion {
}
