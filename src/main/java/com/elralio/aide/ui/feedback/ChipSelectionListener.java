/*
 * Forwards each callback unchanged to the fragment given at construction and adds no logic of its
 * own. Picker results go to onImagePicked, and chip changes go to onTypeChipsChanged.
 */
package com.elralio.aide.ui.feedback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Handles two callback interfaces for FeedbackEditFragment: the image picker result and the type
 * chip selection.
 */
public final class ChipSelectionListener implements ChipGroup.OnCheckedStateChangeListener, ActivityResultCallback<ActivityResult> {
    public final FeedbackEditFragment fragment;

    public ChipSelectionListener(FeedbackEditFragment feedbackEditFragment) {
        this.fragment = feedbackEditFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        this.fragment.onImagePicked(obj);
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        // The ChipGroup argument is dropped, so the fragment receives only the checked ids.
        this.fragment.onTypeChipsChanged(checkedIds);
    }
}
