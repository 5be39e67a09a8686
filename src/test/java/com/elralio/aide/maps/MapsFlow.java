package com.elralio.aide.maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elralio.aide.AppStart;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.SyncOrdersCoroutineKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;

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

    static <T extends Fragment> T openTab(MainActivity main, int tab, Class<T> type) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNav)).setSelectedItemId(tab);
        TestBackend.await(type.getSimpleName(), () -> fragment(main, type) != null && fragment(main, type).getView() != null);
        return fragment(main, type);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The activity the given one started last, created as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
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
