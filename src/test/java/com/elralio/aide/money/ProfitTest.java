/*
 * Tests today's profit figures as the profit tab, the order tab's daily loader and the cost editor
 * produce them. Each test signs in a new driver, saves RENTED_FUEL_CAR and uploads two orders for
 * today, ¥80 and 30 km in all. The tests then differ in where the figures are read and in what
 * sets the energy cost per km: refuels kept in Room or, without them, the profile's fuel price. A
 * day's fixed cost is the monthly rent divided by the days of the current month.
 */
package com.elralio.aide.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elralio.aide.Screens;
import com.elralio.aide.AppStart;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profile.ShareFacts;
import com.elralio.aide.ui.profit.ProfitLineCache;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfitTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** A rented fuel car: ¥4500 a month, fuel ¥7.5/L at 8 L per 100 km. */
    static final String RENTED_FUEL_CAR = "{nickname:'老张',drivingYears:5,city:'成都',platforms:'滴滴',vehicleType:'轿车',"
            + "vehicleBrandModel:'卡罗拉',energyType:'燃油',vehicleAcquireType:'租赁',monthlyRent:4500,fuelUnitPrice:7.5,dailyEnergyConsumption:8}";

    @Test
    public void dayProfitOfTwoOrdersAndARefuel() throws Exception {
        MainActivity main = Money.signInToMain(backend, "13800000031");
        Money.saveProfile(RENTED_FUEL_CAR);
        LocalDate today = LocalDate.now();
        Money.upload(main, List.of(Money.order(today, 8, 0, "50.00", 10), Money.order(today, 9, 30, "30.00", 20)));
        // The last refuel cost ¥200 for the 400 km since the one before: ¥0.5 a km.
        Money.refuel(10000, 250, today.minusDays(3));
        Money.refuel(10400, 200, today);

        ProfitCalculationFragment page = Screens.openTab(main, ViewIds.nav_profit, ProfitCalculationFragment.class);
        View v = page.requireView();
        TestBackend.await("day figures", () -> Screens.text(v, ViewIds.tvRealProfitValue).contains("¥"));
        // With 31 days this is 4500 / 31 = ¥145.16 and with 28 it is ¥160.71, so it is always
        // above the day's ¥65.
        double fixed = 4500.0 / today.lengthOfMonth();
        assertEquals("¥80.00", Screens.text(v, ViewIds.tvTotalFlowValue));
        // Both are paid: the server settles each at its income, so both count as valid.
        assertEquals("2", Screens.text(v, ViewIds.tvValidOrderCount));
        // 30 km of orders at ¥0.5.
        assertEquals("¥15.00", Screens.text(v, ViewIds.tvEnergyCostValue));
        // Real profit is 80 − 15 − fixed = 65 − fixed, which is always negative, so the text is a
        // minus sign before fixed − 65; for 31 days that gives −¥80.16.
        assertEquals(String.format("-¥%.2f", fixed - 65), Screens.text(v, ViewIds.tvRealProfitValue));
        // The day's check: both incomes are the fare less the platform's 20%.
        TestBackend.await("money check", () -> Money.startingWith(v, "2 单金额和平台显示一致") != null);
    }

    @Test
    public void dailyProfitServesTheOrderTab() throws Exception {
        MainActivity main = Money.signInToMain(backend, "13800000032");
        Money.saveProfile(RENTED_FUEL_CAR);
        LocalDate today = LocalDate.now();
        Money.upload(main, List.of(Money.order(today, 8, 0, "50.00", 10), Money.order(today, 9, 30, "30.00", 20)));

        OrderRecognitionFragment tab = Screens.fragment(main, OrderRecognitionFragment.class);
        // Calls the order tab's loader directly, in a coroutine, for today's share figures.
        ShareFacts facts = Screens.run((scope, c) -> tab.getDayMarginLoader().computeDailyProfit(today, c));
        // No refuels: the profile's ¥0.6 a km for 30 km.
        BigDecimal fixed = BigDecimal.valueOf(4500.0 / today.lengthOfMonth()).setScale(2, java.math.RoundingMode.HALF_UP);
        // BigDecimal.equals also compares scale, so the flow has to come back as 80.00 with two
        // decimals.
        assertEquals(new BigDecimal("80.00"), facts.getFlow());
        // 62.00 is 80 − 30 × 0.6. Less the fixed cost rounded to cents, that gives 62.00 − 145.16
        // = −83.16 for 31 days, hence isProfit is false.
        assertEquals(new BigDecimal("62.00").subtract(fixed), facts.getProfit());
        assertFalse(facts.isProfit());
        // Computing the day also leaves a line for today in ProfitLineCache.
        assertNotNull(ProfitLineCache.getLine(today));
    }

    @Test
    public void savedCostsCountFromTheirDayOn() throws Exception {
        MainActivity main = Money.signInToMain(backend, "13800000033");
        Money.saveProfile(RENTED_FUEL_CAR);
        LocalDate today = LocalDate.now();
        Money.upload(main, List.of(Money.order(today, 8, 0, "50.00", 10), Money.order(today, 9, 30, "30.00", 20)));
        ProfitCalculationFragment page = Screens.openTab(main, ViewIds.nav_profit, ProfitCalculationFragment.class);
        View v = page.requireView();
        TestBackend.await("day figures", () -> Screens.text(v, ViewIds.tvRealProfitValue).contains("¥"));

        // A cheaper car from today: ¥3100 a month.
        v.findViewById(ViewIds.tvEditCost).performClick();
        // The cost sheet is the dialog the click shows.
        Dialog sheet = AppStart.shownDialog();
        // The first field under the acquisition fields takes the new monthly rent.
        Money.firstEditText(sheet.findViewById(ViewIds.layoutAcqFields)).setText("3100");
        sheet.findViewById(ViewIds.btnCostSave).performClick();
        TestBackend.await("saved", () -> !sheet.isShowing());
        // The day is recomputed with the new rent: 80 − 18 − 3100 / len, shown as −¥41.33 for 30
        // days.
        TestBackend.await("recomputed", () -> Screens.text(v, ViewIds.tvRealProfitValue).equals(String.format("-¥%.2f", 3100.0 / today.lengthOfMonth() - 62)));
        // The old costs stay those of the days before.
        String periods = new com.google.gson.Gson().toJson(
                ((com.elralio.aide.data.remote.response.ApiResponse<?>) Screens.run((scope, c) -> Money.api().getCostPeriods(c))).getData());
        // The profile's first costs are kept as a period from 2000-01-01, next to the one from
        // today.
        assertTrue(periods, periods.contains("\"effectiveFrom\":\"2000-01-01\"") && periods.contains("4500"));
        assertTrue(periods, periods.contains("\"effectiveFrom\":\"" + today + "\"") && periods.contains("3100"));
    }
}
