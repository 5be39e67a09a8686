package com.elralio.aide.money;

import static com.elralio.aide.Screens.component;
import static com.elralio.aide.Screens.openTab;
import static com.elralio.aide.Screens.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.RefuelRecord;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.request.DriverProfileRequest;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.SyncOrdersCoroutineKt;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Steps the money tests share: the main screen, the driver's profile, orders and refuels, texts. */
final class Money {
    private Money() {
    }

    /** Signs in on the login screen and opens the main screen it starts (the order tab). */
    static MainActivity signInToMain(Backend backend, String phone) throws Exception {
        return startMain(backend, phone).get();
    }

    /** The same, keeping the main screen's lifecycle in hand. */
    static ActivityController<MainActivity> startMain(Backend backend, String phone) throws Exception {
        Activity login = TestBackend.signIn(backend, phone);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    static ApiService api() {
        return (ApiService) SingletonComponentImpl.getApiServiceProvider(component()).get();
    }

    static String uid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sinan_prefs", 0).getString("driver_uuid", null);
    }

    /** Saves the driver's profile as the info collection form does (PUT driver-profile). */
    static void saveProfile(String json) {
        DriverProfileRequest profile = new Gson().fromJson(json, DriverProfileRequest.class);
        run((scope, c) -> api().updateDriverProfile(profile, c));
    }

    /** A paid trip of the day at hh:mm, as recognition hands it on. */
    static Order order(LocalDate day, int hour, int minute, String income, double km) {
        Order o = new Order();
        o.setOrderDate(day.toString());
        o.setOrderTime(day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.setDriverTotalIncome(income);
        o.setPassengerFareAmount(String.valueOf(Double.parseDouble(income) * 1.25));
        o.setCommissionRate("20%");
        o.setDistance(km);
        o.setStartPoint("春熙路");
        o.setEndPoint("双流机场");
        return o;
    }

    /** One order a day at 08:00 for each of the days from first to last. */
    static List<Order> dailyOrders(LocalDate first, LocalDate last, String income) {
        List<Order> out = new ArrayList<>();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            out.add(order(d, 8, 0, income, 12));
        }
        return out;
    }

    /** Uploads orders as the order tab does after saving them (its submit view model). */
    static void upload(MainActivity main, List<Order> orders) throws Exception {
        // Orders are uploaded from the order tab.
        OrderRecognitionFragment tab = openTab(main, ViewIds.nav_order, OrderRecognitionFragment.class);
        run((scope, c) -> SyncOrdersCoroutineKt.syncOrdersCoroutine(orders, tab.getSubmitViewModel(), "b" + System.nanoTime(), c));
    }

    /** A refuel as the check-in sheet keeps it in Room: odometer, cost, day. */
    static void refuel(double odometer, double cost, LocalDate day) {
        RefuelRecord record = new RefuelRecord(java.util.UUID.randomUUID().toString(), odometer, cost,
                day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), uid(), "燃油", false, System.currentTimeMillis());
        run((scope, c) -> component().provideRefuelRecordDao().insert(record, c));
    }

    /** The text view showing a text that starts so, under a view, or null. */
    static TextView startingWith(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = startingWith(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static android.widget.EditText firstEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
