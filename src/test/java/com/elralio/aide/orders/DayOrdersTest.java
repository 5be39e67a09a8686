/*
 * Tests the day order list opened from the profit page, and the detail screen of one order. Orders
 * are put on the server through OrdersFlow.upload, the call the order tab's submit view model
 * makes. withUploadedOrders places two orders on the chosen day and one on the day before, so the
 * day's list must show exactly the first two. Other tests cover the list when the server is
 * unreachable, completing an order's missing fare from a picked fee photo, and the fare breakdown
 * of a tapped order. Each test uses its own phone number against one backend shared by the class.
 */
package com.elralio.aide.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.elralio.aide.AppStart;
import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderDetailFragment;
import com.elralio.aide.ui.order.OrderListFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.OrderRoutes;

/** The day's order list and one order's fare breakdown. */
@RunWith(RobolectricTestRunner.class)
public class DayOrdersTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** Uploads two orders of the day and one of the day before, as the order tab does. */
    private static MainActivity withUploadedOrders(String phone, LocalDate day) throws Exception {
        // Batch shot-a holds two orders of the day, at 08:30 (36.00 income, 45.00 fare) and 09:10
        // (20.00, 25.00). Batch shot-b holds one order of the day before, with 50.00 income. Both
        // uploads must succeed.
        MainActivity main = OrdersFlow.signInToMain(backend, phone);
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        assertTrue(OrdersFlow.upload(tab, Arrays.asList(
                OrdersFlow.order(day, 8, 30, "36.00", "45.00", "shot-a"),
                OrdersFlow.order(day, 9, 10, "20.00", "25.00", "shot-a")), "shot-a").isSuccess());
        assertTrue(OrdersFlow.upload(tab, Arrays.asList(
                OrdersFlow.order(day.minusDays(1), 10, 0, "50.00", "60.00", "shot-b")), "shot-b").isSuccess());
        return main;
    }

    @Test
    public void dayListFromProfitPageShowsThatDaysOrders() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        MainActivity main = withUploadedOrders("13800000091", day);

        OrderListFragment list = OrdersFlow.openDayList(main, day);
        // Tall enough for the day's summary row under the orders.
        View rows = list.getView().findViewById(ViewIds.rvOrderList);
        // Measuring and laying out the list by hand at 1080×3000 makes it bind its rows at that
        // size. texts() can then find them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);

        List<String> shown = OrdersFlow.texts(list.getView());
        assertTrue(shown.toString(), shown.contains("¥36.00"));
        assertTrue(shown.toString(), shown.contains("¥20.00"));
        // The 50.00 order belongs to the day before, so it must stay out of this day's list.
        assertFalse(shown.toString(), shown.contains("¥50.00"));
        assertTrue(shown.toString(), shown.contains("有效 2 单"));
        // With the server reachable the batch revoke button shows. The offline test expects it
        // hidden.
        assertEquals(View.VISIBLE, list.getView().findViewById(ViewIds.btnRevokeBatch).getVisibility());

        list.getView().findViewById(ViewIds.btnBack).performClick();
        // Back must remove the list and leave the profit page with a live view.
        TestBackend.await("back on the profit page", () -> Screens.fragment(main, OrderListFragment.class) == null
                && Screens.fragment(main, ProfitCalculationFragment.class).getView() != null);
    }

    @Test
    public void withTheServerDownTheDayListShowsThePhonesOrdersUnderABanner() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        MainActivity main = OrdersFlow.signInToMain(backend, "13800000093");
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        OrderRoutes server = OrderRoutes.of(backend);
        // Reachability is restored in finally because the backend is shared with the class's other
        // tests.
        server.setReachable(false);
        try {
            // The upload runs while the server is down, so its result is not checked. The order is
            // then known only to the phone.
            OrdersFlow.upload(tab, Arrays.asList(OrdersFlow.order(day, 8, 30, "36.00", "45.00", "shot-c")), "shot-c");

            OrderListFragment list = OrdersFlow.openDayList(main, day);

            assertTrue(OrdersFlow.texts(list.getView()).contains("¥36.00"));
            assertEquals(View.VISIBLE, list.getView().findViewById(ViewIds.tvOfflineBanner).getVisibility());
            // Revoking is hidden while the list comes from the phone's store.
            assertEquals(View.GONE, list.getView().findViewById(ViewIds.btnRevokeBatch).getVisibility());
        } finally {
            server.setReachable(true);
        }
    }

    @Test
    public void orderMissingItsFeeIsCompletedFromAFeeScreenshot() throws Exception {
        String phone = "13800000094";
        LocalDate day = LocalDate.now().minusDays(1);
        MainActivity main = OrdersFlow.signInToMain(backend, phone);
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        // The fare "—" stands for a missing passenger fare, so the commission cannot be worked
        // out.
        Order noFee = OrdersFlow.order(day, 8, 30, "36.00", "—", "shot-s");
        OrdersFlow.upload(tab, Arrays.asList(noFee), "shot-s");
        OrderListFragment list = OrdersFlow.openDayList(main, day);
        assertTrue(OrdersFlow.texts(list.getView()).contains("缺少收费明细，这单的抽成还算不出来"));

        // The order's breakdown says what is missing; its button goes back to the list's picker.
        row(list, "¥36.00").findViewById(ViewIds.orderMain).performClick();
        TestBackend.await("missing card", () -> Screens.fragment(main, OrderDetailFragment.class) != null
                && Screens.fragment(main, OrderDetailFragment.class).getView() != null
                && Screens.fragment(main, OrderDetailFragment.class).getView()
                        .findViewById(ViewIds.cardMissing).getVisibility() == View.VISIBLE);
        View detail = Screens.fragment(main, OrderDetailFragment.class).getView();
        assertTrue(OrdersFlow.texts(detail).contains("缺收费明细页"));
        // The supplement button starts a picker. peek below waits for it without consuming it, so
        // pickFromGallery can still take it.
        detail.findViewById(ViewIds.btnSupplement).performClick();
        TestBackend.await("picker", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        OrdersFlow.pickFromGallery(main, OrdersFlow.photo(main, "fee-page",
                "费用明细", "乘客支付 45.00元", "司机总收入 36.00元", "本单抽成比例 20%"));
        TestBackend.await("supplement saved", () -> AppStart.shownDialog() != null
                && Screens.withText(AppStart.shownDialog().getWindow().getDecorView(), "已补上收费明细") != null);

        // The server's copy of the order now has the fare that was read from the photo.
        assertEquals(45.0, OrderRoutes.of(backend).order(phone, noFee.getOrderId()).get("passengerFareAmount").getAsDouble(), 0.001);
        // The list view may be recreated after the detail screen, so the check waits for a view
        // showing the order without the missing-fee flag.
        TestBackend.await("flag gone", () -> list.getView() != null
                && OrdersFlow.texts(list.getView()).contains("¥36.00")
                && !OrdersFlow.texts(list.getView()).contains("缺少收费明细，这单的抽成还算不出来"));
    }

    /** The list row showing this text. */
    private static View row(OrderListFragment list, String text) {
        // Only rows currently attached to the list are searched. If none matches, the failure
        // message lists every text under the list.
        ViewGroup rows = list.getView().findViewById(ViewIds.rvOrderList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (OrdersFlow.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + ": " + OrdersFlow.texts(rows));
    }

    @Test
    public void tappingAnOrderShowsItsFareBreakdown() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        MainActivity main = withUploadedOrders("13800000092", day);
        OrderListFragment list = OrdersFlow.openDayList(main, day);

        row(list, "¥36.00").findViewById(ViewIds.orderMain).performClick();
        TestBackend.await("breakdown", () -> Screens.fragment(main, OrderDetailFragment.class) != null
                && Screens.fragment(main, OrderDetailFragment.class).getView() != null
                && Screens.fragment(main, OrderDetailFragment.class).getView()
                        .findViewById(ViewIds.scrollContent).getVisibility() == View.VISIBLE);

        List<String> shown = OrdersFlow.texts(Screens.fragment(main, OrderDetailFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("¥36.00"));
        assertTrue(shown.toString(), shown.contains("45.00"));
        assertTrue(shown.toString(), shown.contains("9.00"));
        assertTrue(shown.toString(), shown.contains("20%"));
        assertTrue(shown.toString(), shown.contains("✓ 与平台显示的 20% 一致"));
    }
}
