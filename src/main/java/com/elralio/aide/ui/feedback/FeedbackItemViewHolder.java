package com.elralio.aide.ui.feedback;

import androidx.recyclerview.widget.j3_2;

import databinding.ItemFeedbackBinding;

/**
 * Keeps the item binding for the holder's lifetime, and the base class is given binding.a().
 */
public final class FeedbackItemViewHolder extends j3_2 {
   private final ItemFeedbackBinding binding;

  public FeedbackItemViewHolder(ItemFeedbackBinding binding) {
    super(binding.a());
    this.binding = binding;
  }

  public final ItemFeedbackBinding getBinding() {
    return this.binding;
  }
}
