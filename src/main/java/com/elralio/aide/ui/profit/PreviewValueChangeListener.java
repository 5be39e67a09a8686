/*
 * Wraps an optional NumberPicker value listener so that each value change reaches that listener
 * first and then runs a preview action.
 */
package com.elralio.aide.ui.profit;

import android.widget.NumberPicker;

import functions.PreviewAction;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final NumberPicker.OnValueChangeListener delegate;

    public final PreviewAction preview;

    public PreviewValueChangeListener(NumberPicker.OnValueChangeListener onValueChangeListener, PreviewAction previewAction) {
        this.delegate = onValueChangeListener;
        this.preview = previewAction;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int i, int i3) {
        PreviewAction previewAction = this.preview;
        // Throws if no preview action was supplied, because the constructor does not check it.
        Intrinsics.checkNotNullParameter(previewAction, "$preview");
        NumberPicker.OnValueChangeListener onValueChangeListener = this.delegate;
        // The wrapped listener may be null, in which case only the preview runs.
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(numberPicker, i, i3);
        }
        // Runs after the delegate, so the preview sees whatever the delegate changed.
        previewAction.invoke();
    }
}
