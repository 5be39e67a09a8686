package com.elralio.aide.ui.feedback;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.databinding.ItemFeedbackBinding;

/**
 * Keeps the item binding for the holder's lifetime, and the base class is given binding.getRoot().
 */
public final class FeedbackItemViewHolder extends RecyclerView.ViewHolder {
   private final ItemFeedbackBinding binding;

  public FeedbackItemViewHolder(ItemFeedbackBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public final ItemFeedbackBinding getBinding() {
    return this.binding;
  }
}
