/*
 * Walks the subscription flow with a coupon, from the plan screen to Alipay and back. No
 * PayTask.cashier is set, so the payment does not complete. It checks the price before and after
 * the coupon, the confirm screen's amount and its failed result. It then builds the plan screen
 * anew to see the plan still offered and the coupon row back at its default.
 */
package com.elralio.aide.money;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.elralio.aide.Screens;
import com.elralio.aide.AppStart;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.subscription.SubscriptionActivity;
import com.elralio.aide.ui.subscription.SubscriptionConfirmActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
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
    public void subscribingWithACouponStaysUnpaidWithoutAlipay() throws Exception {
        // Signing in sets up the driver's session; the plan screen is then built directly rather
        // than reached from the main screen.
        TestBackend.signIn(backend, "13800000051");
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The plan counts as loaded once Buy is enabled and an amount is shown.
        TestBackend.await("plan", () -> plans.findViewById(ViewIds.btnBuy).isEnabled()
                && !Screens.text(plans.getWindow().getDecorView(), ViewIds.tvPayAmount).isEmpty());
        assertEquals("立即开通", Screens.text(plans.getWindow().getDecorView(), ViewIds.btnBuy));
        assertEquals("¥29.9", Screens.text(plans.getWindow().getDecorView(), ViewIds.tvPayAmount));

        plans.findViewById(ViewIds.rowCoupon).performClick();
        Dialog picker = AppStart.shownDialog();
        Money.startingWith(picker.getWindow().getDecorView(), "新人立减券").performClick();
        // The coupon takes ¥10 off the ¥29.9 plan.
        assertEquals("¥19.9", Screens.text(plans.getWindow().getDecorView(), ViewIds.tvPayAmount));

        plans.findViewById(ViewIds.btnBuy).performClick();
        SubscriptionConfirmActivity confirm = Screens.follow(plans, SubscriptionConfirmActivity.class);
        View c = confirm.getWindow().getDecorView();
        // The confirm screen shows the same amount with two decimals, ¥19.90.
        assertEquals("支付宝支付 ¥19.90", Screens.text(c, ViewIds.btnPay));
        confirm.findViewById(ViewIds.btnPay).performClick();
        // The stand-in for Alipay can't pay: the order stays open and may be paid again.
        TestBackend.await("result", () -> c.findViewById(ViewIds.layoutResult).getVisibility() == View.VISIBLE
                && !Screens.text(c, ViewIds.tvResultTitle).equals("正在确认支付结果"));
        assertEquals("支付没有完成", Screens.text(c, ViewIds.tvResultTitle));
        assertEquals("重新支付 ¥19.90", Screens.text(c, ViewIds.btnResultPrimary));

        // Still not subscribed, and the coupon is still there.
        SubscriptionActivity after = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // A new plan screen reads the driver's state from the backend again.
        TestBackend.await("plan again", () -> after.findViewById(ViewIds.btnBuy).isEnabled()
                && !Screens.text(after.getWindow().getDecorView(), ViewIds.tvPayAmount).isEmpty());
        assertEquals("立即开通", Screens.text(after.getWindow().getDecorView(), ViewIds.btnBuy));
        assertEquals("不使用", Screens.text(after.getWindow().getDecorView(), ViewIds.tvCouponValue));
    }
}
