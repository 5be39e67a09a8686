package com.elralio.aide.ui.order;

/**
 * Has no members or behaviour.
 */
public final class OrderConstants2 {}
