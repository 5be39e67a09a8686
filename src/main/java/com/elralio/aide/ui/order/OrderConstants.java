/*
 * Empty final class with no fields or methods declared.
 */
package com.elralio.aide.ui.order;

public final class OrderConstants {
}
