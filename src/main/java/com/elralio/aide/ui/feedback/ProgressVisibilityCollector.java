package com.elralio.aide.ui.feedback;

/**
 * Maps each emitted Boolean to the progress bar: true gives VISIBLE (0) and false gives GONE (8).
 * A non-Boolean value throws.
 */
public final class ProgressVisibilityCollector implements o8.j_2 {
    final FeedbackDetailFragment fragment;

    public ProgressVisibilityCollector(FeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, u7.e_2 continuation) {
        boolean loading = ((Boolean) value).booleanValue();
        FeedbackDetailFragment.getBinding(fragment).progressBar.setVisibility(loading ? 0 : 8);
        return q7.o_2.a;
    }
}
