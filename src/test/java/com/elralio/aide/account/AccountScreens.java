package com.elralio.aide.account;

import static com.elralio.aide.Screens.component;
import static com.elralio.aide.Screens.shown;
import static com.elralio.aide.Screens.view;

import android.app.Activity;
import android.content.Intent;

import com.elralio.aide.AppStart;
import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.request.DriverProfileRequest;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.SyncOrdersCoroutineKt;
import com.google.gson.Gson;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.settings.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import backend.SystemRoutes;

/** Steps a driver takes to reach the profile tab and the screens its menus open. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Signs in on the login screen and taps the profile tab of the main screen that login opens. */
    static ProfileFragment profileTab(Backend backend, String phone) throws Exception {
        return profileTab(signedIn(backend, phone));
    }

    /**
     * Signs in on the login screen and returns the main screen. A new driver's first login shows
     * the guide; the main screen is then the one the app opens for a signed-in driver.
     */
    static MainActivity signedIn(Backend backend, String phone) throws Exception {
        // The driver works in a city where the service is open.
        SystemRoutes.of(backend).setCityOpen("330100", "杭州", true);
        SystemRoutes.of(backend).setDriverCity(phone, "330100", "杭州");
        Activity next = AppStart.followStarted(TestBackend.signIn(backend, phone));
        if (next instanceof MainActivity) {
            return (MainActivity) next;
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the profile tab. */
    static ProfileFragment profileTab(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNav)).setSelectedItemId(ViewIds.nav_profile);
        TestBackend.await("profile tab", () -> shown(main, ProfileFragment.class) != null);
        return shown(main, ProfileFragment.class);
    }

    /** Taps the settings icon of the profile tab. */
    static SettingsFragment settings(ProfileFragment profile) throws Exception {
        MainActivity main = (MainActivity) profile.requireActivity();
        view(profile, ViewIds.menuSettings).performClick();
        TestBackend.await("settings", () -> shown(main, SettingsFragment.class) != null);
        return shown(main, SettingsFragment.class);
    }

    /**
     * The next activity the app started whose intent matches, passing over the others it started
     * meanwhile (such as the overlay permission screen the main screen asks for); null if none.
     */
    static Intent started(Predicate<Intent> matches) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (matches.test(i)) {
                return i;
            }
        }
        return null;
    }

    static Intent started(Class<? extends Activity> type) {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** Builds the activity of the given type that the app started last. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = started(type);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves the driver's profile as the info collection form does (PUT driver-profile). */
    static void saveProfile(String json) throws InterruptedException {
        DriverProfileRequest profile = new Gson().fromJson(json, DriverProfileRequest.class);
        ApiService api = (ApiService) SingletonComponentImpl.getApiServiceProvider(component()).get();
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> api.updateDriverProfile(profile, c));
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
        return o;
    }

    /** Uploads orders as the order tab does after saving them (its submit view model). */
    static void upload(MainActivity main, List<Order> orders) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNav)).setSelectedItemId(ViewIds.nav_order);
        TestBackend.await("order tab", () -> shown(main, OrderRecognitionFragment.class) != null);
        OrderRecognitionFragment tab = shown(main, OrderRecognitionFragment.class);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                SyncOrdersCoroutineKt.syncOrdersCoroutine(orders, tab.getSubmitViewModel(), "b" + System.nanoTime(), c));
    }
}
