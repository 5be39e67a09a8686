/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.elralio.aide.ui.order;

public abstract class OrderBase {
}
