/*
 * Empty type with no state; OrderListFragment.Companion holds an instance of it.
 */
package com.elralio.aide.ui.order;

public final class OrderFragmentCompanion {
}
