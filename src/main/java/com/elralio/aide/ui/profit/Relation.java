/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.elralio.aide.ui.profit;

public final class Relation {
}
