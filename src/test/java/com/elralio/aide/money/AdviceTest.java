/*
 * Robolectric tests of the advice tab's paywall, run against one backend shared by the whole
 * class. A driver with a profile and two orders today opens the tab, is refused, and gets the
 * analysis once an Alipay order is paid. driverWithADay and adviceLoaded build that starting
 * point. MoneyRoutes switches the status service on and off and checks payments, and
 * PayTask.cashier answers in Alipay's place. The @After step resets both, so each test starts with
 * the status service reachable and no payer set.
 */
package com.elralio.aide.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.subscription.SubscriptionActivity;
import com.elralio.aide.ui.subscription.SubscriptionConfirmActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.MoneyRoutes;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {
    /**
     * Static because startBackend starts it once and stopBackend stops it, so every test of the
     * class shares its data; each test signs in with its own phone number to keep the drivers
     * apart.
     */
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
     * Runs after each test, a failing one too, so a cashier set by one test or a status service
     * left down cannot carry over into the next.
     */
    @After
    public void alipayCannotPayAgain() {
        PayTask.cashier = null;
        MoneyRoutes.setStatusReachable(backend, true);
    }

    /**
     * Sets up the day both tests need: 08:00 ¥50 over 10 km and 09:30 ¥30 over 20 km, so ¥80 and
     * 30 km in all. It returns the controller, not the activity, so a test can pause, stop and
     * restart the main screen.
     */
    private static ActivityController<MainActivity> driverWithADay(String phone) throws Exception {
        ActivityController<MainActivity> main = Money.startMain(backend, phone);
        Money.saveProfile(ProfitTest.RENTED_FUEL_CAR);
        LocalDate today = LocalDate.now();
        Money.upload(main.get(), List.of(Money.order(today, 8, 0, "50.00", 10), Money.order(today, 9, 30, "30.00", 20)));
        return main;
    }

    private static AdviceFragment adviceLoaded(MainActivity main) throws Exception {
        AdviceFragment advice = Screens.openTab(main, ViewIds.nav_advice, AdviceFragment.class);
        // The tab is only checked once its period figures have loaded, that is once getResult is
        // non-null.
        TestBackend.await("period figures", () -> advice.getResult() != null);
        return advice;
    }

    @Test
    public void unpaidAdviceIsRefusedAndLeadsToTheSubscription() throws Exception {
        MainActivity main = driverWithADay("13800000041").get();
        // The status service is down while the page opens: the page can't know the lock yet.
        MoneyRoutes.setStatusReachable(backend, false);
        AdviceFragment advice = adviceLoaded(main);
        View v = advice.requireView();
        // Reachable again before the click, so only the page load missed the lock and the refusal
        // has to come from the generate request itself.
        MoneyRoutes.setStatusReachable(backend, true);
        assertEquals(View.VISIBLE, v.findViewById(ViewIds.btnAdviceGenerate).getVisibility());

        v.findViewById(ViewIds.btnAdviceGenerate).performClick();
        // 402: the server's message, then the lock with its offer.
        TestBackend.await("locked", () -> v.findViewById(ViewIds.layoutAdviceLocked).getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(v, ViewIds.tvAdviceContent), Screens.text(v, ViewIds.tvAdviceContent).startsWith("AI 分析是会员功能"));
        assertEquals(View.GONE, v.findViewById(ViewIds.btnAdviceGenerate).getVisibility());
        assertEquals("¥29.90", Screens.text(v, ViewIds.tvAdvicePrice));

        v.findViewById(ViewIds.btnAdviceSubscribe).performClick();
        Screens.follow(main, SubscriptionActivity.class);
    }

    @Test
    public void adviceIsGivenOnceAPaidOrderUnlocksIt() throws Exception {
        ActivityController<MainActivity> screen = driverWithADay("13800000042");
        MainActivity main = screen.get();
        AdviceFragment advice = adviceLoaded(main);
        View v = advice.requireView();
        TestBackend.await("locked", () -> v.findViewById(ViewIds.layoutAdviceLocked).getVisibility() == View.VISIBLE);

        // Paying in Alipay's place: Alipay pays, tells the server, and answers 9000.
        PayTask.cashier = orderInfo -> {
            // The order info handed to the cashier is checked against the backend, which must
            // accept it as paid by Alipay for this order.
            assertTrue(MoneyRoutes.paidByAlipay(backend, orderInfo));
            // 9000 is the resultStatus the Alipay SDK uses for a successful payment; result and
            // memo are left empty.
            return Map.of("resultStatus", "9000", "result", "", "memo", "");
        };
        v.findViewById(ViewIds.btnAdviceSubscribe).performClick();
        // The main screen is paused and stopped as it would be behind the subscription screens, so
        // coming back to it later goes through restart and resume.
        screen.pause().stop();
        SubscriptionActivity plans = Screens.follow(main, SubscriptionActivity.class);
        TestBackend.await("plan", () -> plans.findViewById(ViewIds.btnBuy).isEnabled()
                && !Screens.text(plans.getWindow().getDecorView(), ViewIds.tvPayAmount).isEmpty());
        plans.findViewById(ViewIds.btnBuy).performClick();
        SubscriptionConfirmActivity confirm = Screens.follow(plans, SubscriptionConfirmActivity.class);
        confirm.findViewById(ViewIds.btnPay).performClick();
        TestBackend.await("paid", () -> Screens.text(confirm.getWindow().getDecorView(), ViewIds.tvResultTitle).equals("已开通 AI 分析月卡"));
        confirm.findViewById(ViewIds.btnResultPrimary).performClick();

        // Back on the same advice tab, the lock is gone and the analysis of the day's figures comes.
        screen.restart().resume();
        // Same fragment and same view: the tab is not rebuilt, so the unlock has to come from the
        // existing page refreshing itself on resume.
        assertTrue(Screens.fragment(main, AdviceFragment.class) == advice && advice.requireView() == v);
        TestBackend.await("unlocked", () -> v.findViewById(ViewIds.btnAdviceGenerate).getVisibility() == View.VISIBLE);
        v.findViewById(ViewIds.btnAdviceGenerate).performClick();
        TestBackend.await("advice", () -> Screens.text(v, ViewIds.tvAdviceContent).startsWith("流水"));
        // ¥80.00 and 2 orders are the sums of the two orders set up in driverWithADay.
        assertTrue(Screens.text(v, ViewIds.tvAdviceContent), Screens.text(v, ViewIds.tvAdviceContent).startsWith("流水 ¥80.00，有效 2 单"));
    }
}
