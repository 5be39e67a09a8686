/*
 * Routes clicks on the profit screen's controls to ProfitCalculationFragment, with an integer
 * action code in each listener choosing the behaviour. A code either calls a fragment method
 * directly, such as opening or closing the overlay, switching section, filtering orders or
 * selecting a range, or passes the fragment to one of its static click handlers. Codes without a
 * case fall through to a refresh, so each code must match the control it is created for.
 */
package com.elralio.aide.ui.profit;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elralio.aide.ViewIds;

import kotlin.Pair;

public final class ProfitClickListener implements View.OnClickListener {
    // Selects which of the fragment's buttons this listener serves.
    public final int action;
    public final ProfitCalculationFragment fragment;

    public ProfitClickListener(ProfitCalculationFragment profitCalculationFragment, int action) {
        this.action = action;
        this.fragment = profitCalculationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ProfitCalculationFragment profitCalculationFragment = this.fragment;
        switch (this.action) {
            // Codes 0, 1 and 10 all close the overlay, and 11 and 13 both open it, so several
            // controls share each behaviour.
            case 0:
                profitCalculationFragment.closeOverlay();
                return;
            case 1:
                profitCalculationFragment.closeOverlay();
                return;
            case 2:
                profitCalculationFragment.showSection(ProfitSection.PROFIT);
                return;
            case 3:
                ProfitCalculationFragment.onSummaryClick(profitCalculationFragment);
                return;
            case 4:
                ProfitCalculationFragment.onTrendClick(profitCalculationFragment);
                return;
            case 5:
                ProfitCalculationFragment.onDetailsClick(profitCalculationFragment);
                return;
            case 6:
                profitCalculationFragment.filterOrders(OrderStatusFilter.FLOW);
                return;
            case 7:
                profitCalculationFragment.filterOrders(OrderStatusFilter.VALID);
                return;
            case 8:
                profitCalculationFragment.filterOrders(OrderStatusFilter.CANCELLED);
                return;
            case 9: {
                // Hand the current range over to the advice screen and switch to its tab.
                String rangeType = profitCalculationFragment.getRangeType();
                Integer rangeOffset = profitCalculationFragment.getRangeOffset();
                Pair<String, Integer> range = new Pair<>(rangeType, rangeOffset);
                // The range travels to the advice screen as a (type, offset) pair through
                // ProfitAdviceBridge.
                ProfitAdviceBridge.post(range);
                Activity activity = profitCalculationFragment.getActivity();
                BottomNavigationView bottomNav;
                // getActivity returns null once the fragment is detached, and the tab switch is
                // then skipped; a layout without the bottom bar is skipped the same way.
                if (activity != null) {
                    bottomNav = (BottomNavigationView) activity.findViewById(ViewIds.bottomNav);
                } else {
                    bottomNav = null;
                }
                if (bottomNav != null) {
                    bottomNav.setSelectedItemId(ViewIds.nav_advice);
                }
                return;
            }
            case 10:
                profitCalculationFragment.closeOverlay();
                return;
            case 11:
                profitCalculationFragment.openOverlay();
                return;
            case 12:
                // Codes 12, 16 and 17 pick the day, week and month range buttons by view id.
                profitCalculationFragment.selectRange(ViewIds.btnRangeDay);
                return;
            case 13:
                profitCalculationFragment.openOverlay();
                return;
            case 14:
                ProfitCalculationFragment.onCostsClick(profitCalculationFragment);
                return;
            case 15:
                ProfitCalculationFragment.onGoalClick(profitCalculationFragment);
                return;
            case 16:
                profitCalculationFragment.selectRange(ViewIds.btnRangeWeek);
                return;
            case 17:
                profitCalculationFragment.selectRange(ViewIds.btnRangeMonth);
                return;
            case 18:
                // The picker opens on the current range type and offset. A chosen range goes back
                // to the fragment through RangeSelectionHandler, and dismissal goes to the shared
                // RangeDismissHandler.
                new WheelDatePickerDialog(profitCalculationFragment.requireContext(), profitCalculationFragment.getRangeType(), profitCalculationFragment.getRangeOffset(), new RangeSelectionHandler(profitCalculationFragment), RangeDismissHandler.INSTANCE).show();
                return;
            case 19:
                ProfitCalculationFragment.onShareClick(profitCalculationFragment);
                return;
            case 20:
                ProfitCalculationFragment.onHelpClick(profitCalculationFragment);
                return;
            case 21:
                profitCalculationFragment.showSection(ProfitSection.INCOME);
                return;
            case 22:
                profitCalculationFragment.showSection(ProfitSection.EXPENSE);
                return;
            case 23:
                profitCalculationFragment.showSection(ProfitSection.MILEAGE);
                return;
            default:
                // Any code outside 0 to 23 reaches here and only refreshes, passing false.
                profitCalculationFragment.refresh(false);
                return;
        }
    }
}
