/*
 * A final class with no members, fields or behavior.
 */
package com.elralio.aide.ui.order;

public final class OrderEmptyMarker {
}
