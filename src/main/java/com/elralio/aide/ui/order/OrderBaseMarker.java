/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.elralio.aide.ui.order;

public abstract class OrderBaseMarker {}
