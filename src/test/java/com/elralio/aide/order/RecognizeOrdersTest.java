/*
 * Drives the order tab end to end under Robolectric against one backend started for the whole
 * class. Before each test a fresh phone number signs in, MainActivity is built, and the test waits
 * for the chat and the AI to be ready. A test then draws screenshots, answers the gallery with
 * them, sends, chooses a platform and waits until a receipt exists and recognition has stopped.
 * Results are checked two ways: through the orders the fragment's DAO returns, sorted by order
 * time, and through the receipt bubble's text. The helpers read the main and fragment fields, so
 * openOrderTab must have run before any of them.
 */
package com.elralio.aide.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.ChatMessage;
import com.elralio.aide.ui.order.OrderRecognitionFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * On the order tab a driver picks screenshots and sends them; the orders read from them are
 * saved in Room and the chat shows the receipt. The screenshots are made here: their text is
 * drawn large and plain, and the OCR stand-in and the backend's VL stand-in read it with Tesseract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeOrdersTest {
    /**
     * Shared by every test in the class; it exists only between startBackend and stopBackend.
     */
    private static Backend backend;
    private MainActivity main;
    private OrderRecognitionFragment fragment;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /**
     * JUnit builds a new test instance for each test, so the counter is static. Each test signs in
     * with a different number: the first gets 13800001000 and the second 13800001001.
     */
    private static int users;

    @Before
    public void openOrderTab() throws Exception {
        TestBackend.signIn(backend, "1380000100" + users++);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // MainActivity adds the order tab asynchronously, so the lookup by the class-name tag is
        // retried until it finds the fragment.
        TestBackend.await("order tab", () -> main.getSupportFragmentManager()
                .findFragmentByTag(OrderRecognitionFragment.class.getName()) != null);
        fragment = (OrderRecognitionFragment) main.getSupportFragmentManager()
                .findFragmentByTag(OrderRecognitionFragment.class.getName());
        // Both flags must be true before the send button is used; the tests wait for them here
        // instead of in each test.
        TestBackend.await("chat", () -> fragment.isChatReady() && fragment.isAiReady());
    }

    @Test
    public void pickedScreenshotsBecomeSavedOrders() throws Exception {
        // The first picture holds two trips, at 08:20 and 09:05. The second repeats only the 09:05
        // trip.
        Uri first = screenshot("list1", "我的行程",
                "08:20:00", "望京SOHO", "首都机场T3", "35.00元", "已支付",
                "09:05:00", "国贸", "三里屯", "28.50元", "已支付");
        Uri second = screenshot("list2", "我的行程",
                "09:05:00", "国贸", "三里屯", "28.50元", "已支付");

        // Both pictures go out in one send, so one recognition run sees the repeated trip twice.
        pickAndSend(first, second);
        choosePlatform("滴滴");
        awaitDone("receipt", () -> receipt() != null);

        // The list is sorted by order time, so index 0 is the 08:20 trip.
        List<Order> saved = savedOrders();
        // Three trips are drawn but the 09:05 one appears twice, so only two orders are expected.
        assertEquals(2, saved.size());
        // The drawn amount 35.00 is saved as "35" and 28.50 as "28.5", so trailing zeros of the
        // amount are dropped.
        assertEquals("35", saved.get(0).getDriverTotalIncome());
        assertEquals("28.5", saved.get(1).getDriverTotalIncome());
        assertEquals("望京SOHO", saved.get(0).getStartPoint());
        assertEquals("首都机场T3", saved.get(0).getEndPoint());
        assertEquals(2, receipt().getOrders().size());
        assertTrue(receipt().getText(), receipt().getText().contains("订单共 2 单"));
    }

    @Test
    public void aScreenshotRecognizedTwiceIsSavedOnce() throws Exception {
        Uri list = screenshot("list", "我的行程",
                "08:20:00", "望京SOHO", "首都机场T3", "35.00元", "已支付",
                "09:05:00", "国贸", "三里屯", "28.50元", "已支付");
        pickAndSend(list);
        choosePlatform("滴滴");
        awaitDone("first receipt", () -> receipt() != null);
        ChatMessage first = receipt();

        // The same file is sent again, so both trips are already saved.
        pickAndSend(list);
        // A second send of the same screenshot raises an alert before recognition, and the
        // positive button goes ahead anyway.
        TestBackend.await("duplicate warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The check compares references, so it waits for a new receipt bubble and not just any
        // receipt.
        awaitDone("second receipt", () -> receipt() != first);

        // The count stays at 2 after the second run, so neither repeated trip is saved again.
        assertEquals(2, savedOrders().size());
        assertTrue(receipt().getText(), receipt().getText().contains("2 单重复已跳过"));
    }

    @Test
    public void listAndFeePagesOfOneTripMakeOneOrder() throws Exception {
        // The list page and the fee page carry the same time, 08:20:00. That shared time is what
        // makes them one trip.
        Uri list = screenshot("list", "我的行程",
                "08:20:00", "望京SOHO", "首都机场T3", "35.00元", "已支付");
        Uri fee = screenshot("fee", "收费明细", "08:20:00",
                "起步价 12.00元", "里程费 18.00元", "时长费 5.00元", "司机总收入 35.00元");

        pickAndSend(list, fee);
        choosePlatform("滴滴");
        awaitDone("receipt", () -> receipt() != null);

        List<Order> saved = savedOrders();
        // Both pages become one order, with the fee page's items filled in.
        assertEquals(1, saved.size());
        assertEquals("35", saved.get(0).getDriverTotalIncome());
        // The starting fare 12.00 is saved as "12", following the same zero-dropping as the
        // income.
        assertEquals("12", saved.get(0).getStartingFare());
        assertEquals("18", saved.get(0).getMileageFee());
    }

    @Test
    public void aCommissionBelowOnePercentIsSavedAsShown() throws Exception {
        Uri list = screenshot("list", "我的行程",
                "08:20:00", "望京SOHO", "首都机场T3", "49.60元", "已支付");
        // The commission 0.8% is below one percent.
        Uri fee = screenshot("fee", "收费明细", "08:20:00", "起步价 12.00元", "里程费 38.00元",
                "乘客支付 50.00元", "本单抽成比例 0.8%", "司机总收入 49.60元");

        pickAndSend(list, fee);
        choosePlatform("滴滴");
        awaitDone("receipt", () -> receipt() != null);

        List<Order> saved = savedOrders();
        assertEquals(1, saved.size());
        // The rate is saved as the number shown, "0.8", without the percent sign and without
        // rounding.
        assertEquals("0.8", saved.get(0).getCommissionRate());
    }

    @Test
    public void aPictureWithoutOrdersSavesNothing() throws Exception {
        // With no text lines the screenshot is a plain white picture.
        pickAndSend(screenshot("blank"));
        choosePlatform("滴滴");
        // With no receipt to wait for, the test watches the last chat message's text.
        awaitDone("answer", () -> lastText().contains("一单都没记账"));

        assertEquals(0, savedOrders().size());
    }

    /** Waits for the condition and for the recognition run (its cloud sync included) to end. */
    private static void awaitDone(String what, BooleanSupplier condition) throws Exception {
        // The condition is checked first, then the static recognizing flag. The flag is global to
        // the class, so the wait also covers the cloud sync the run starts after the receipt
        // appears.
        TestBackend.await(what, () -> condition.getAsBoolean() && !OrderRecognitionFragment.isRecognizing());
    }

    private String lastText() {
        List<ChatMessage> messages = fragment.getChatMessages();
        // An empty chat gives an empty string, so the contains() checks in callers never see null.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getText();
    }

    private Uri screenshot(String name, String... lines) throws Exception {
        // A 1000×1000 white picture with black 40 px text. Line i has its baseline at y = 90 +
        // 70·i, so the tenth line (i = 9) sits at 720, well inside the height.
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 60, 90 + 70 * i, paint);
        }
        // The file takes its name from the argument, so two screenshots in one test need different
        // names or the second overwrites the first.
        File file = new File(main.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** "+" → upload screenshots → the guide's confirm → the gallery answers with the uris → send. */
    private void pickAndSend(Uri... uris) throws Exception {
        // The count before the pick is recorded, so the wait below asks for exactly the new uris
        // on top of any already selected.
        int before = fragment.getSelectedUris().size();
        fragment.requireView().findViewById(ViewIds.ivPlus).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.menuUploadImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnShotGuideConfirm).performClick();
        // This takes the picker intent that the guide's confirm started, and the result must be
        // answered against that intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The first uri starts the clip and the rest are added as items. At least one uri must be
        // passed, or uris[0] throws.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // This delivers the result to the activity as the gallery would, with RESULT_OK and every
        // picked uri in the clip.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // The fragment adds the picked images asynchronously, so sending before this wait could
        // send fewer images.
        TestBackend.await("images added", () -> fragment.getSelectedUris().size() == before + uris.length);
        fragment.requireView().findViewById(ViewIds.btnSend).performClick();
    }

    private void choosePlatform(String name) throws Exception {
        // The latest dialog counts as the platform sheet only once it has the platforms grid.
        TestBackend.await("platform sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.gridPlatforms) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup grid = sheet.findViewById(ViewIds.gridPlatforms);
        // Each cell whose content description equals the name is clicked. Confirm is pressed even
        // if no cell matched.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.contentEquals(cell.getContentDescription())) {
                cell.performClick();
            }
        }
        sheet.findViewById(ViewIds.btnPlatformConfirm).performClick();
    }

    /** The latest receipt bubble: an AI message that lists orders. */
    private ChatMessage receipt() {
        // The loop keeps overwriting found, so the newest message with orders wins. It returns
        // null when no message lists orders.
        ChatMessage found = null;
        for (ChatMessage m : fragment.getChatMessages()) {
            if (m.getOrders() != null && !m.getOrders().isEmpty()) {
                found = m;
            }
        }
        return found;
    }

    private List<Order> savedOrders() throws Exception {
        // The query runs on a background thread because Room rejects queries on the main thread by
        // default. The result is copied into an ArrayList before it is sorted in place.
        List<Order> orders = Executors.newSingleThreadExecutor().submit(() -> fragment.getOrderDao().getAllOrders()).get();
        orders = new ArrayList<>(orders);
        orders.sort(Comparator.comparingLong(Order::getOrderTime));
        return orders;
    }
}
