/*
 * Covers the mileage and refuel sheet opened from the order tab's "+" menu, with one backend
 * shared by the class and a separate phone number per test. A photo is drawn with OrdersFlow.photo
 * and returned through pickFromGallery after the sheet's gallery button starts the picker.
 * Recognition fills the mileage or the refuel amount, and saving writes a MileageRecord to Room
 * and uploads it. Other tests cover a photo with no text, which leaves the mileage empty so saving
 * is blocked, and a record saved while the server is unreachable, which is uploaded once
 * MainActivity is built again.
 */
package com.elralio.aide.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elralio.aide.AppStart;
import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.local.dao.MileageRecordDao;
import com.elralio.aide.data.model.MileageRecord;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.OrderRoutes;

/** A mileage check-in from the order tab's menu, read from a photo, saved in Room and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** "+" → "出车打卡" (or another item of the menu): the check-in sheet. */
    private static Dialog openCheckin(OrderRecognitionFragment tab, int menuItem) throws Exception {
        tab.requireView().findViewById(ViewIds.ivPlus).performClick();
        // The item is looked up in whichever dialog is shown now, which is the "+" menu the click
        // above opened.
        AppStart.shownDialog().findViewById(menuItem).performClick();
        // The sheet replaces the menu as the shown dialog, and it is recognized by its mileage
        // field.
        TestBackend.await("check-in sheet", () -> AppStart.shownDialog() != null
                && AppStart.shownDialog().findViewById(ViewIds.etCheckinMileage) != null);
        return AppStart.shownDialog();
    }

    private static List<MileageRecord> unsynced(MileageRecordDao records) {
        return Screens.run((s, c) -> records.getUnsyncedRecords(c));
    }

    @Test
    public void odometerPhotoCheckinIsSavedAndUploaded() throws Exception {
        // The same number signs in and is used to look up what the backend received.
        String phone = "13800000111";
        MainActivity main = OrdersFlow.signInToMain(backend, phone);
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        Dialog sheet = openCheckin(tab, ViewIds.menuMileageStart);

        // The gallery button must start the picker first, because pickFromGallery answers the next
        // started activity for result.
        sheet.findViewById(ViewIds.btnCheckinGallery).performClick();
        OrdersFlow.pickFromGallery(main, OrdersFlow.photo(main, "odometer", "总里程", "12345.6 km"));
        EditText mileage = sheet.findViewById(ViewIds.etCheckinMileage);
        // Recognition fills the field asynchronously, so the value is read only once it is
        // non-empty.
        TestBackend.await("odometer read", () -> mileage.getText().length() > 0);
        assertEquals("12345.6", mileage.getText().toString());
        sheet.findViewById(ViewIds.btnCheckinSave).performClick();

        // The upload happens after saving, off the test's thread, so the backend's records are
        // polled.
        TestBackend.await("uploaded", () -> !OrderRoutes.of(backend).mileageRecords(phone).isEmpty());
        JsonObject sent = OrderRoutes.of(backend).mileageRecords(phone).get(0);
        // The start-of-shift menu item gives the capture type START.
        assertEquals("START", sent.get("captureType").getAsString());
        assertEquals(12345.6, sent.get("mileage").getAsDouble(), 0.001);
        MileageRecordDao records = tab.getMileageRecordDao();
        // The record is marked synced only after the upload succeeds, so the unsynced list empties
        // afterwards.
        TestBackend.await("marked synced", () -> unsynced(records).isEmpty());
        // The local record is looked up by the uid and date the app sent. A matching id shows that
        // the uploaded record is the one stored locally.
        List<MileageRecord> saved = Screens.run((s, c) -> records.getTodayRecords(
                sent.get("driverUid").getAsString(), sent.get("date").getAsString(), c));
        assertEquals(1, saved.size());
        assertEquals(sent.get("id").getAsString(), saved.get(0).getId());
    }

    @Test
    public void refuelReceiptPhotoSavesTheAmountPaid() throws Exception {
        MainActivity main = OrdersFlow.signInToMain(backend, "13800000114");
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        Dialog sheet = openCheckin(tab, ViewIds.menuRefuelRecord);

        sheet.findViewById(ViewIds.btnCheckinGallery).performClick();
        // The receipt also shows a unit price and a date, and only the amount line's value is
        // expected in the amount field.
        OrdersFlow.pickFromGallery(main, OrdersFlow.photo(main, "receipt", "中国石化加油站",
                "92# 汽油 7.50元/升", "2024-05-01 08:30", "金额 300.00元"));
        EditText amount = sheet.findViewById(ViewIds.etRefuelAmount);
        TestBackend.await("receipt read", () -> amount.getText().length() > 0);
        // The amount keeps its two decimals here, unlike order amounts.
        assertEquals("300.00", amount.getText().toString());
        ((EditText) sheet.findViewById(ViewIds.etCheckinMileage)).setText("20500");
        sheet.findViewById(ViewIds.btnCheckinSave).performClick();

        TestBackend.await("saved", () -> !sheet.isShowing());
        String saved = tab.getChatMessages().get(tab.getChatMessages().size() - 1).getText();
        // The typed 20500 comes back as 20500.0 in the chat line the save adds.
        assertEquals("补能金额：¥300.00（仪表盘 20500.0 km）", saved);
    }

    @Test
    public void unreadablePhotoLeavesTheMileageToTheDriver() throws Exception {
        MainActivity main = OrdersFlow.signInToMain(backend, "13800000112");
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        Dialog sheet = openCheckin(tab, ViewIds.menuMileageStart);

        sheet.findViewById(ViewIds.btnCheckinGallery).performClick();
        OrdersFlow.pickFromGallery(main, OrdersFlow.photo(main, "blurred"));
        View status = sheet.findViewById(ViewIds.tvCheckinOcrStatus);
        // The status is checked right after the pick, while recognition is still running.
        assertEquals(View.VISIBLE, status.getVisibility());
        TestBackend.await("recognition over", () -> status.getVisibility() == View.GONE);
        // With nothing readable the field stays empty instead of being guessed.
        assertEquals("", ((EditText) sheet.findViewById(ViewIds.etCheckinMileage)).getText().toString());

        sheet.findViewById(ViewIds.btnCheckinSave).performClick();
        // Saving with no mileage shows this toast and keeps the sheet open.
        assertEquals("请输入有效的仪表盘总里程", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void checkinSavedOfflineIsUploadedWhenTheMainScreenOpensAgain() throws Exception {
        String phone = "13800000113";
        MainActivity main = OrdersFlow.signInToMain(backend, phone);
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        MileageRecordDao records = tab.getMileageRecordDao();
        OrderRoutes server = OrderRoutes.of(backend);
        Dialog sheet = openCheckin(tab, ViewIds.menuMileageStart);

        // The server is made unreachable before saving, so the upload fails and the record stays
        // unsynced.
        server.setReachable(false);
        ((EditText) sheet.findViewById(ViewIds.etCheckinMileage)).setText("20480");
        sheet.findViewById(ViewIds.btnCheckinSave).performClick();
        TestBackend.await("saved", () -> !sheet.isShowing());
        assertEquals(1, unsynced(records).size());

        server.setReachable(true);
        // A second MainActivity built with ACTION_MAIN is what sends the unsynced record again;
        // nothing else is triggered.
        Intent again = new Intent(main, MainActivity.class).setAction(Intent.ACTION_MAIN);
        Robolectric.buildActivity(MainActivity.class, again).setup();
        TestBackend.await("resynced", () -> unsynced(records).isEmpty());
        // The first record the server holds for this phone carries the offline mileage.
        assertEquals(20480.0, server.mileageRecords(phone).get(0).get("mileage").getAsDouble(), 0.001);
    }
}
