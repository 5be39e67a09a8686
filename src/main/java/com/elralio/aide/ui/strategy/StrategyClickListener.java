/*
 * One listener class serves the strategy screen's buttons, picked by the type number given at
 * construction: it either has the fragment's ViewModel reload the strategy or has the fragment set
 * the start point.
 */
package com.elralio.aide.ui.strategy;

import android.view.View;

public final class StrategyClickListener implements View.OnClickListener {
    public final int type;
    public final StrategyFragment owner;

    public StrategyClickListener(StrategyFragment strategyFragment, int i) {
        this.type = i;
        this.owner = strategyFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        StrategyFragment strategyFragment = this.owner;
        // Type 0 reloads the strategy. Every other value, including negatives, sets the start
        // point.
        switch (i) {
            case 0:
                strategyFragment.getViewModel().loadStrategy();
                return;
            default:
                strategyFragment.setStartPoint();
                return;
        }
    }
}
