/*
 * Checks the strategy tab's rule that suggestions need seven days in a row of uploaded orders,
 * then its suggestion text and its start point. Orders come from Money.dailyOrders, one ¥40 trip
 * at 08:00 a day. The tab is reopened after each upload so its status is read again after the new
 * orders.
 */
package com.elralio.aide.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.strategy.StrategyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    @Test
    public void strategyNeedsSevenDaysInARow() throws Exception {
        MainActivity main = Money.signInToMain(backend, "13800000061");
        LocalDate today = LocalDate.now();
        // Three days, today and the two before, so 7 − 3 = 4 days are still missing.
        Money.upload(main, Money.dailyOrders(today.minusDays(2), today, "40.00"));

        View v = Screens.openTab(main, ViewIds.nav_strategy, StrategyFragment.class).requireView();
        TestBackend.await("status", () -> Screens.text(v, ViewIds.tvDataStatus).length() > 0);
        assertEquals("还需连续上传 4 天订单", Screens.text(v, ViewIds.tvDataStatus));
        assertEquals(View.GONE, v.findViewById(ViewIds.tvSuggestions).getVisibility());

        // Four more days before them make seven in a row.
        Money.upload(main, Money.dailyOrders(today.minusDays(6), today.minusDays(3), "40.00"));
        // Days today−6 to today−3 fill the gap with no break, seven days in all.
        View again = Screens.openTab(main, ViewIds.nav_strategy, StrategyFragment.class).requireView();
        TestBackend.await("sufficient", () -> Screens.text(again, ViewIds.tvDataStatus).equals("数据充足"));
        // Every order is at 08:00, so that hour leads with 7 × ¥40 = ¥280.
        assertTrue(Screens.text(again, ViewIds.tvSuggestions), Screens.text(again, ViewIds.tvSuggestions).startsWith("08:00-09:00 流水最高（共 ¥280.00）"));

        // The start point set here joins the suggestions.
        ((EditText) again.findViewById(ViewIds.etStartPoint)).setText("春熙路");
        // Setting the start point updates the suggestions on the same view.
        again.findViewById(ViewIds.btnSetStartPoint).performClick();
        TestBackend.await("start point", () -> Screens.text(again, ViewIds.tvSuggestions).contains("从「春熙路」出发"));
    }
}
