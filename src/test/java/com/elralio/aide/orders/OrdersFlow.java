package com.elralio.aide.orders;

import static com.elralio.aide.Screens.fragment;
import static com.elralio.aide.Screens.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderListFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;
import com.elralio.aide.ui.order.SyncOrdersCoroutineKt;
import com.elralio.aide.ui.order.SyncResult;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Steps the order tests share: signing in to the main screen, uploading orders, reading screens. */
public final class OrdersFlow {
    private OrdersFlow() {
    }

    /** Signs in on the login screen and opens the main screen it starts (the order tab). */
    static MainActivity signInToMain(Backend backend, String phone) throws Exception {
        Activity login = TestBackend.signIn(backend, phone);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static OrderRecognitionFragment orderTab(MainActivity main) throws Exception {
        TestBackend.await("order tab", () -> fragment(main, OrderRecognitionFragment.class) != null
                && fragment(main, OrderRecognitionFragment.class).isViewAlive());
        return fragment(main, OrderRecognitionFragment.class);
    }

    /** An order as recognition hands it on: a paid trip of the day at hh:mm. */
    static Order order(LocalDate day, int hour, int minute, String income, String fare, String batchId) {
        Order o = new Order();
        o.setOrderDate(day.toString());
        o.setOrderTime(day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.setDriverTotalIncome(income);
        o.setPassengerFareAmount(fare);
        o.setCommissionRate("20%");
        o.setStartPoint("春熙路");
        o.setEndPoint("双流机场");
        o.setBatchId(batchId);
        return o;
    }

    static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Uploads orders as the order tab does after saving them (its submit view model). */
    static SyncResult upload(OrderRecognitionFragment tab, List<Order> orders, String batchId) {
        return run((scope, c) -> SyncOrdersCoroutineKt.syncOrdersCoroutine(orders, tab.getSubmitViewModel(), batchId, c));
    }

    /**
     * Opens the day's order list as the profit page does ("看订单 ›" of a day) and waits for its
     * rows.
     */
    static OrderListFragment openDayList(MainActivity main, LocalDate day) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNav)).setSelectedItemId(ViewIds.nav_profit);
        TestBackend.await("profit page", () -> fragment(main, ProfitCalculationFragment.class) != null
                && fragment(main, ProfitCalculationFragment.class).getView() != null);
        fragment(main, ProfitCalculationFragment.class).navigateToOrdersForDay(dayStart(day));
        TestBackend.await("day list", () -> fragment(main, OrderListFragment.class) != null
                && fragment(main, OrderListFragment.class).getView() != null
                && fragment(main, OrderListFragment.class).getView().findViewById(ViewIds.layoutSkeleton).getVisibility() != View.VISIBLE);
        return fragment(main, OrderListFragment.class);
    }

    /**
     * A photo as the camera or gallery hands it on. Its text lines are drawn large and plain
     * (Noto Sans CJK SC, shipped with Robolectric's native runtime) for the OCR stand-ins'
     * Tesseract to read; no lines make a photo with nothing readable on it.
     */
    public static Uri photo(Context context, String name, String... lines) throws Exception {
        int size = 1000;
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, 0xffffffff);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, size, size, pixels, 0, size);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.BLACK);
        try (java.io.InputStream in = OrdersFlow.class.getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Regular.ttc")) {
            for (java.awt.Font font : java.awt.Font.createFonts(in)) {
                if (font.getFontName().contains("CJK SC")) {
                    g.setFont(font.deriveFont(40f));
                }
            }
        }
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 60, 90 + 70 * i);
        }
        File file = new File(context.getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the gallery the app opened last with the picked image. */
    public static void pickFromGallery(Activity activity, Uri picked) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Every text shown under a view (hidden views and their children left out), in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
