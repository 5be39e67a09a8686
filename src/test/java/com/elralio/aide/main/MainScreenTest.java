/*
 * Checks the main screen reached after signing in: the bottom tabs, the ZalleRiaService floating
 * window, and the overlay-permission prompt. Tests sign in through TestBackend against one backend
 * started for the class, then build MainActivity directly with Robolectric. Started services and
 * activities are read from Robolectric's queues, and entries are skipped until the wanted one
 * appears, so the order in which the app starts them does not matter. floatingWindow finds the
 * service's window among the views held by Robolectric's window manager.
 */
package com.elralio.aide.main;

import static com.elralio.aide.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.knowledge.AskFragment;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;
import com.elralio.aide.ui.strategy.StrategyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import backend.Backend;
import backend.ProfileRoutes;
import zalleria.ZalleRiaService;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** A signed-in driver opens the app's main screen (a new one comes there after the guide). */
    private static MainActivity signInToMain(String phone) throws Exception {
        TestBackend.signIn(backend, phone);
        // Signing in comes first, so the MainActivity built here starts with a stored session
        // rather than the sign-in flow.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTabTapShowsItsTab() throws Exception {
        MainActivity main = signInToMain("13800000011");
        // The two arrays are parallel: each tab id must sit at the same index as the fragment
        // class it should show.
        int[] tabs = {ViewIds.nav_profit, ViewIds.nav_strategy, ViewIds.nav_ask, ViewIds.nav_advice, ViewIds.nav_profile, ViewIds.nav_order};
        Class<?>[] screens = {ProfitCalculationFragment.class, StrategyFragment.class, AskFragment.class, AdviceFragment.class, ProfileFragment.class, OrderRecognitionFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestBackend.await("tab " + screens[i].getSimpleName(), () -> true);
            // The fragment in navHostFragment is the one shown. If its class differs, the
            // assertion message names what was found.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
            assertTrue(screens[i].getSimpleName() + " shown, not " + shown, screens[i].isInstance(shown));
        }
    }

    @Test
    public void floatingWindowRecordsClockIn() throws Exception {
        // Overlay permission is allowed before sign-in, so the main screen can start the floating
        // window service.
        ShadowSettings.setCanDrawOverlays(true);
        signInToMain("13800000012");
        Context app = RuntimeEnvironment.getApplication();
        // The device WebSocket service of the login was started before it.
        Intent started;
        // Started services are taken off the queue one at a time until the ZalleRiaService intent
        // appears. Running out first fails the test through assertNotNull.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the floating window service is started", started);
        } while (!started.getComponent().getClassName().equals(ZalleRiaService.class.getName()));
        String uid = app.getSharedPreferences("sinan_prefs", 0).getString("driver_uuid", null);

        // The service is built from the same intent the app started it with. startCommand(0, 1)
        // passes no flags and start id 1.
        ServiceController<ZalleRiaService> service = Robolectric.buildService(ZalleRiaService.class, started).create().startCommand(0, 1);
        View window = floatingWindow(service.get());
        TextView state = window.findViewById(ViewIds.tvZalleRiaState);
        // The state label starts empty and is filled once the clock state has loaded, so non-empty
        // text marks that point.
        TestBackend.await("state loaded", () -> state.getText().length() > 0);
        assertEquals("未打卡", state.getText().toString());
        window.findViewById(ViewIds.tvZalleRiaButton).performClick();
        // The label changes as soon as the button is tapped, while the clock-in record reaches the
        // backend later, so the record count is awaited separately.
        assertTrue(state.getText().toString(), state.getText().toString().startsWith("上班中"));
        TestBackend.await("clock-in synced", () -> ProfileRoutes.clockRecordCount(backend, uid) == 1);
        // A second tap within the cool-down is a double tap and is dropped.
        window.findViewById(ViewIds.tvZalleRiaButton).performClick();
        // The label still shows on duty after the second tap, which shows the tap was not taken as
        // a clock-out.
        assertTrue(state.getText().toString().startsWith("上班中"));

        // The window of a later start reads the open clock-in back from Room.
        service.destroy();
        // The second instance is only created, with no start command, yet its window is found and
        // reads back the open clock-in.
        ZalleRiaService later = Robolectric.buildService(ZalleRiaService.class, started).create().get();
        TextView restored = floatingWindow(later).findViewById(ViewIds.tvZalleRiaState);
        TestBackend.await("state restored", () -> restored.getText().toString().startsWith("上班中"));
    }

    @Test
    public void withoutOverlayPermissionNoWindowStarts() throws Exception {
        MainActivity main = signInToMain("13800000013");
        // Without overlay permission, the main screen prompts the driver. The prompt is found by
        // its button text.
        TestBackend.await("the driver is asked", () -> withText(main.getWindow().getDecorView(), "去开启") != null);
        withText(main.getWindow().getDecorView(), "去开启").performClick();
        ShadowActivity.IntentForResult settings;
        // Activities started for a result are skipped until the overlay-permission settings intent
        // appears. Running out fails the test through assertNotNull.
        do {
            settings = shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("the overlay settings open", settings);
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.intent.getAction()));
        // The driver comes back without granting it.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result from settings shows a toast saying the double-tap screenshot feature
        // is unavailable.
        assertEquals("未授予悬浮窗权限，双击截图记账功能不可用", ShadowToast.getTextOfLatestToast());
        // Every service started since sign-in is drained from the queue, and none of them may be
        // ZalleRiaService. The loop ends when the queue is empty.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertTrue(String.valueOf(started), !started.getComponent().getClassName().equals(ZalleRiaService.class.getName()));
        }
    }

    /**
     * Robolectric's window manager for the given context holds every view added to it. The view
     * containing floatingWindowRoot is the floating window, and finding none fails the test with a
     * list of the views that are there.
     */
    private static View floatingWindow(Context context) {
        ShadowWindowManagerImpl manager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = manager.getViews();
        for (View view : views) {
            if (view.findViewById(ViewIds.floatingWindowRoot) != null) {
                return view;
            }
        }
        throw new AssertionError("no floating window among " + views);
    }
}
