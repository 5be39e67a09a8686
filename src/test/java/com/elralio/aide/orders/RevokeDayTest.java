/*
 * Drives the app through OrdersFlow against a TestBackend server started once for the class. It
 * signs in and uploads two orders for one day as a single batch. It then opens that day's list and
 * opens two revoke confirm sheets before answering either. Confirming the second sheet must clear
 * the orders on the server and in OrderDao and hide the revoke button, and confirming the stale
 * first sheet afterwards must close it with the refusal toast. confirmSheets finds the open sheets
 * by their confirm text, so the test reaches them without view ids.
 */
package com.elralio.aide.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elralio.aide.AppStart;
import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderListFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.OrderRoutes;

/** Revoking a day's upload batch, here and on the server; a day has one revoke (409). */
@RunWith(RobolectricTestRunner.class)
public class RevokeDayTest {
    /**
     * Shared by every test in the class: it is started before the first test and stopped after the
     * last.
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

    @Test
    public void revokingTheDaysBatchRemovesItsOrdersAndASecondRevokeIsRefused() throws Exception {
        String phone = "13800000101";
        MainActivity main = OrdersFlow.signInToMain(backend, phone);
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        OrderDao orderDao = tab.getOrderDao();
        // Both orders are uploaded under the batch id shot-r, so one revoke of the day covers
        // both.
        LocalDate day = LocalDate.now().minusDays(2);
        List<Order> orders = Arrays.asList(
                OrdersFlow.order(day, 7, 45, "31.00", "40.00", "shot-r"),
                OrdersFlow.order(day, 8, 20, "18.00", "22.00", "shot-r"));
        assertTrue(OrdersFlow.upload(tab, orders, "shot-r").isSuccess());
        OrderListFragment list = OrdersFlow.openDayList(main, day);

        // Two taps on "revoke" open two confirm sheets for the same batch.
        View revoke = list.getView().findViewById(ViewIds.btnRevokeBatch);
        revoke.performClick();
        revoke.performClick();
        // The sheets can show after the clicks return, so the test waits for both before taking
        // the list; taking it sooner could find fewer than two.
        TestBackend.await("confirm sheets", () -> confirmSheets().size() == 2);
        List<Dialog> sheets = confirmSheets();

        // The second sheet is confirmed first, so the first stays open for a batch the server has
        // already revoked.
        Screens.withText(sheets.get(1).getWindow().getDecorView(), "确认撤销").performClick();
        TestBackend.await("revoked", () -> AppStart.shownDialog() != null
                && Screens.withText(AppStart.shownDialog().getWindow().getDecorView(), "已撤销 2 单") != null);
        assertTrue(OrderRoutes.of(backend).orderIds(phone).isEmpty());
        // An empty result means the revoke also deleted the locally stored orders, not only the
        // server's copy.
        assertTrue(Screens.<List<Order>>run((s, c) -> orderDao.getOrdersByIds(UploadOrdersTest.ids(orders), c)).isEmpty());
        // The button going GONE shows the list reloaded after the revoke, and this wait keeps the
        // stale sheet from being used before then.
        TestBackend.await("list reloaded", () -> list.getView().findViewById(ViewIds.btnRevokeBatch).getVisibility() == View.GONE);

        Screens.withText(sheets.get(0).getWindow().getDecorView(), "确认撤销").performClick();
        // The refused confirm must still close its sheet, and the latest toast must then be the
        // one shown for a day already revoked once.
        TestBackend.await("refused", () -> !sheets.get(0).isShowing());
        assertEquals("这天已撤销过 1 次，不能再撤销", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shown-dialog list can still hold dialogs that have since closed; the isShowing check
     * drops them, and the confirm text keeps only revoke sheets.
     */
    private static List<Dialog> confirmSheets() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.withText(d.getWindow().getDecorView(), "确认撤销") != null) {
                out.add(d);
            }
        }
        return out;
    }
}
