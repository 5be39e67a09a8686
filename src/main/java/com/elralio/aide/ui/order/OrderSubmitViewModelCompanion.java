package com.elralio.aide.ui.order;

/**
 * Has no fields or methods; it only gives OrderSubmitViewModel.Companion a type.
 */
public final class OrderSubmitViewModelCompanion {
}
