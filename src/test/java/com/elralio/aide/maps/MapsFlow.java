package com.elralio.aide.maps;

import static com.elralio.aide.Screens.fragment;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elralio.aide.AppStart;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.SyncOrdersCoroutineKt;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import backend.Backend;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

/** Steps the map and reservation tests share: the main screen, its tabs, uploaded orders. */
final class MapsFlow {
    private MapsFlow() {
    }

    /** From the app's start: splash, privacy consent, sign-in; opens the main screen it starts. */
    static MainActivity signInToMain(Backend backend, String phone) throws Exception {
        Activity splash = AppStart.launch();
        AppStart.playSplashVideo(splash, 12000);
        AppStart.shownDialog().findViewById(ViewIds.btnAgree).performClick();
        Activity login = TestBackend.signIn(backend, AppStart.followStarted(splash), phone);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A paid trip picked up at a place, as recognition hands it on. */
    static Order trip(LocalDate day, int hour, String from, String income, int minutes) {
        Order o = new Order();
        o.setOrderDate(day.toString());
        o.setOrderTime(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.setDriverTotalIncome(income);
        o.setPassengerFareAmount(income);
        o.setCommissionRate("20%");
        o.setDuration(minutes);
        o.setStartPoint(from);
        o.setEndPoint("双流机场");
        return o;
    }

    /** Uploads orders as the order tab does after saving them. */
    static void upload(MainActivity main, List<Order> orders) throws Exception {
        TestBackend.await("order tab", () -> fragment(main, OrderRecognitionFragment.class) != null);
        OrderRecognitionFragment tab = fragment(main, OrderRecognitionFragment.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> SyncOrdersCoroutineKt.syncOrdersCoroutine(orders, tab.getSubmitViewModel(), "b" + System.nanoTime(), c));
    }
}
