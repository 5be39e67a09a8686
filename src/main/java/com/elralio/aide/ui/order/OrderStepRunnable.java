/*
 * Runs one fragment step chosen by an int code, so a single Runnable type can carry any of several
 * steps. Codes 0 to 3 call the matching named step on the fragment. Any other code marks the AI as
 * ready.
 */
package com.elralio.aide.ui.order;

public final class OrderStepRunnable implements Runnable {

    // Selects which fragment step this runnable performs.
    public final int step;

    public final OrderRecognitionFragment fragment;

    public OrderStepRunnable(OrderRecognitionFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int step = this.step;
        OrderRecognitionFragment fragment = this.fragment;
        switch (step) {
            case 0:
                fragment.onAiReadyStep();
                return;
            case 1:
                fragment.onPrefetchTimeUnitsStep();
                return;
            case 2:
                fragment.onBindListenersStep();
                return;
            case 3:
                fragment.onBindListenersFollowUpStep();
                return;
            default:
                // True is the only ready-state value this runnable ever sets.
                fragment.updateAiReadyState(true);
                return;
        }
    }
}
