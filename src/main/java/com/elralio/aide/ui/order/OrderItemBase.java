/*
 * Empty abstract base that only gives its subclasses a shared supertype.
 */
package com.elralio.aide.ui.order;

public abstract class OrderItemBase {}
