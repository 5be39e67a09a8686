/*
 * Runnable built with a fragment and a position; running it calls FragmentActions.refresh on that
 * fragment. Both values stay readable as public final fields.
 */
package com.elralio.aide.ui.order;

public final class FragmentRunnable implements Runnable {
    public final int position;
    public final OrderRecognitionFragment fragment;

    public FragmentRunnable(kotlinx.coroutines.CoroutineScope coroutineScope, OrderRecognitionFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.position;
        OrderRecognitionFragment fragment = this.fragment;
        fragment.reloadMessages();
    }
}
