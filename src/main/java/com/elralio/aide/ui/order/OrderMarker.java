/*
 * An interface with no methods; implementing it only tags a type.
 */
package com.elralio.aide.ui.order;

public interface OrderMarker {
}
