/*
 * Checks RealProfitCalculator directly, outside any screen, on ranges in which the driver's costs
 * change. Each test signs in and saves the rented fuel car profile (¥4500 a month, 7.5 × 8 / 100 =
 * ¥0.6 a km). It then loads the profile and the cost periods through ProfitInputs and passes them
 * to calculateProfit with a start and end in epoch millis. Fixed cost is charged per day, the
 * monthly figure divided by the month's length, and each order's km are priced by the costs in
 * force on its own day.
 */
package com.elralio.aide.money;

import static org.junit.Assert.assertEquals;

import com.elralio.aide.Screens;
import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.TestBackend;
import com.elralio.aide.data.model.CostPeriod;
import com.elralio.aide.data.model.ProfileConfig;
import com.elralio.aide.data.model.ProfitResult;
import com.elralio.aide.data.remote.request.CostUpdateRequest;
import com.elralio.aide.service.profit.RealProfitCalculator;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profit.ProfitInputs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;

import backend.Backend;

/** The profit of a day, a week and a month when the driver's costs changed within them. */
@RunWith(RobolectricTestRunner.class)
public class ProfitRulesTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /**
     * Midnight of the day in the system zone, as epoch millis. A range ends at the next day's
     * midnight, so at(5th) to at(6th) covers the 5th alone.
     */
    private static long at(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void eachDayIsChargedTheCostsInForceThatDay() throws Exception {
        MainActivity main = Money.signInToMain(backend, "13800000035");
        Money.saveProfile(ProfitTest.RENTED_FUEL_CAR);
        // The whole of last month, so every day of it is already past; its length, 28 to 31,
        // divides each monthly cost.
        YearMonth month = YearMonth.now().minusMonths(1);
        int len = month.lengthOfMonth();
        // From the 11th: ¥3100 a month, and fuel at ¥10/L (8 L per 100 km: ¥0.8 a km instead of ¥0.6).
        Screens.run((scope, c) -> Money.api().updateDriverCost(new CostUpdateRequest("租赁", 3100.0, null, null, null, null, null,
                "燃油", null, null, 10.0, 8.0, month.atDay(11).toString()), c));
        // One order on each side of the change: the 5th (¥50, 10 km) under the old costs, the 12th
        // (¥30, 20 km) under the new.
        Money.upload(main, List.of(Money.order(month.atDay(5), 9, 0, "50.00", 10), Money.order(month.atDay(12), 9, 0, "30.00", 20)));

        ProfitInputs inputs = (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(Screens.component()).get();
        RealProfitCalculator calculator = SingletonComponentImpl.createProfitCalculator(Screens.component());
        ProfileConfig profile = Screens.run((scope, c) -> inputs.fetchDriverProfile(c));
        List<CostPeriod> periods = Screens.run((scope, c) -> inputs.loadCostPeriods(c));
        String uid = Money.uid();

        // The 5th: old costs. 10 km at ¥0.6.
        ProfitResult day = Screens.run((scope, c) -> calculator.calculateProfit(uid, profile, at(month.atDay(5)), at(month.atDay(6)),
                month.atDay(5).toString(), periods, c));
        // For a 30-day month, 4500 / 30 = ¥150 for the day; the tolerance of 0.005 is half a cent.
        assertEquals(4500.0 / len, day.getRangeFixedCost(), 0.005);
        assertEquals(6.0, day.getEnergyCost(), 0.005);
        assertEquals(50 - 6 - 4500.0 / len, day.getRealProfit(), 0.005);

        // The 8th to the 14th: three days of old rent, four of new; 20 km at ¥0.8.
        ProfitResult week = Screens.run((scope, c) -> calculator.calculateProfit(uid, profile, at(month.atDay(8)), at(month.atDay(15)),
                month.atDay(8).toString(), periods, c));
        // The 8th, 9th and 10th are charged at the old rent and the 11th to the 14th at the new;
        // for 30 days that is (13500 + 12400) / 30 = ¥863.33.
        double weekFixed = (3 * 4500.0 + 4 * 3100.0) / len;
        assertEquals(weekFixed, week.getRangeFixedCost(), 0.005);
        assertEquals(16.0, week.getEnergyCost(), 0.005);
        assertEquals(30 - 16 - weekFixed, week.getRealProfit(), 0.005);

        // The month: ten days of old rent, the rest new; each order's km priced by its own costs.
        ProfitResult all = Screens.run((scope, c) -> calculator.calculateProfit(uid, profile, at(month.atDay(1)), at(month.plusMonths(1).atDay(1)),
                month.atDay(1).toString(), periods, c));
        // For 30 days, (45000 + 62000) / 30 = ¥3566.67. Energy is 10 × 0.6 + 20 × 0.8 = ¥22, not
        // all 30 km at one rate.
        double monthFixed = (10 * 4500.0 + (len - 10) * 3100.0) / len;
        assertEquals(80.0, all.getTodayTotalFlow(), 0.005);
        assertEquals(monthFixed, all.getRangeFixedCost(), 0.005);
        assertEquals(6.0 + 16.0, all.getEnergyCost(), 0.005);
        assertEquals(80 - 22 - monthFixed, all.getRealProfit(), 0.005);
    }

    @Test
    public void aThreeDayRangeIsChargedThreeDaysOfFixedCost() throws Exception {
        // No orders are uploaded, so only the fixed cost of the range is checked.
        Money.signInToMain(backend, "13800000036");
        Money.saveProfile(ProfitTest.RENTED_FUEL_CAR);
        YearMonth month = YearMonth.now().minusMonths(1);

        ProfitInputs inputs = (ProfitInputs) SingletonComponentImpl.getProfitInputsProvider(Screens.component()).get();
        RealProfitCalculator calculator = SingletonComponentImpl.createProfitCalculator(Screens.component());
        ProfileConfig profile = Screens.run((scope, c) -> inputs.fetchDriverProfile(c));
        List<CostPeriod> periods = Screens.run((scope, c) -> inputs.loadCostPeriods(c));
        String uid = Money.uid();

        // The 5th to the 7th, the costs never changed: three days of ¥4500 a month.
        ProfitResult days = Screens.run((scope, c) -> calculator.calculateProfit(uid, profile, at(month.atDay(5)), at(month.atDay(8)),
                month.atDay(5).toString(), periods, c));
        // Three days are charged, not one: for 30 days, 3 × 150 = ¥450.
        assertEquals(3 * 4500.0 / month.lengthOfMonth(), days.getRangeFixedCost(), 0.005);
    }
}
