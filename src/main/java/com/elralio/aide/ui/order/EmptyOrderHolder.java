/*
 * Empty final class that declares no fields, constructors beyond the default, or methods.
 */
package com.elralio.aide.ui.order;

public final class EmptyOrderHolder {
}
