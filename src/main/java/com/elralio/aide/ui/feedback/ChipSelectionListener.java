package com.elralio.aide.ui.feedback;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * Handles two callback interfaces for FeedbackEditFragment. a() casts its argument to c.b_2, so
 * any other type throws ClassCastException.
 */
public final class ChipSelectionListener implements n5.k_2, c.c_2 {
    public final FeedbackEditFragment fragment;

    public ChipSelectionListener(FeedbackEditFragment feedbackEditFragment) {
        this.fragment = feedbackEditFragment;
    }

    @Override
    public final void a(Object obj) {
        FeedbackEditFragment.pickImageLauncher$lambda$0(this.fragment, (c.b_2) obj);
    }

    @Override
    public final void b(ChipGroup chipGroup, ArrayList arrayList) {
        FeedbackEditFragment.onViewCreated$lambda$2(this.fragment, chipGroup, arrayList);
    }
}
