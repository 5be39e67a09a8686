/*
 * Walks one driver through the city gate. The test server's SystemRoutes sets the driver's city
 * and whether it is open, and each new MainActivity makes FeatureManager fetch that flag. While
 * the city is open no CityWaitingActivity starts. Once it is closed, a new main screen starts the
 * waiting room, where the test requests the city, refreshes to see the closed toast and enters
 * demo mode. A main screen built from the demo intent fetches again and stays, though the city is
 * still closed; started drains an activity's started intents to find one of a given type.
 */
package com.elralio.aide.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.feature.CityWaitingActivity;
import com.elralio.aide.feature.FeatureManager;
import com.elralio.aide.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.SystemRoutes;

@RunWith(RobolectricTestRunner.class)
public class CityAvailabilityTest {
    /**
     * The same phone gets the city settings and signs in, so the fetch after login reads this
     * driver's city.
     */
    private static final String PHONE = "13800000032";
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
    public void cityFlagFromServerOpensOrClosesTheCity() throws Exception {
        SystemRoutes system = SystemRoutes.of(backend);
        system.setDriverCity(PHONE, "320100", "南京市");
        system.setCityOpen("320100", "南京市", true);
        TestBackend.signIn(backend, PHONE);

        // Open: the main screen's status check keeps the driver on the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureManager features = main.featureManager;
        // A non-zero last_refresh marks a finished fetch; the short sleep and the looper idle then
        // let the main screen act on the result before the asserts.
        TestBackend.await("city fetched", () -> features.getPrefs().getLong("last_refresh", 0) > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(features.isCityEnabled());
        assertEquals("南京市", features.getCityName());
        // Null means none of the intents the screen started was for the waiting room.
        assertNull(started(main, CityWaitingActivity.class));

        // Closed: the next main screen sends the driver to the waiting room. There the driver asks
        // for the city, checks again (still closed) and then turns to demo mode.
        system.setCityOpen("320100", "南京市", false);
        // The asserts keep reading features taken from the first screen, so its state must reflect
        // the fetches made by later screens.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the lambda store the intent it found, since a lambda can capture
        // only effectively final locals.
        Intent[] waiting = new Intent[1];
        TestBackend.await("waiting room", () -> (waiting[0] = started(again, CityWaitingActivity.class)) != null);
        assertFalse(features.isCityEnabled());
        Activity room = Robolectric.buildActivity(CityWaitingActivity.class, waiting[0]).setup().get();
        assertFalse(room.isFinishing());
        room.findViewById(ViewIds.btnRequestCity).performClick();
        // A non-zero last_request_city_request marks that the request was sent.
        TestBackend.await("city requested", () -> features.getPrefs().getLong("last_request_city_request", 0) > 0);
        room.findViewById(ViewIds.btnRefreshStatus).performClick();
        // The refresh reports the city as still closed through this toast text.
        TestBackend.await("still closed", () -> "您的城市暂未开放，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        room.findViewById(ViewIds.btnDemoMode).performClick();
        assertTrue(room.isFinishing());
        Intent demo = shadowOf(room).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getBooleanExtra("demo_mode", false));
        assertTrue(features.getPrefs().getBoolean("demo_mode", false));

        // The main screen in demo mode checks the city again and, still closed, keeps the driver.
        features.getPrefs().edit().putLong("last_refresh", 0).commit();
        MainActivity inDemo = Robolectric.buildActivity(MainActivity.class, demo).setup().get();
        TestBackend.await("city fetched again", () -> features.getPrefs().getLong("last_refresh", 0) > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(features.isCityEnabled());
        assertNull(started(inDemo, CityWaitingActivity.class));
    }

    private static Intent started(Activity from, Class<?> type) {
        // Each getNextStartedActivity call removes one intent, so intents of other types are used
        // up on the way and a later call will not see them.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }
}
