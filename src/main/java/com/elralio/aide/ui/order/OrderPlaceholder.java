/*
 * Declares an empty final class that holds no state and no behaviour.
 */
package com.elralio.aide.ui.order;

public final class OrderPlaceholder {
}
