/*
 * Drives the settings screen opened from the profile tab: the hotspot reminder and API key kept
 * across visits, a version check against a release published on the backend, logout, account
 * deletion, the hidden entry into memory diagnostics, and the privacy document. Each test signs in
 * its own phone on the backend shared by the class. Results are read from the app's shared
 * preferences, its token manager, the intents it started, toasts and dialogs, and backend route
 * helpers.
 */
package com.elralio.aide.account;

import static com.elralio.aide.Screens.component;
import static com.elralio.aide.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elralio.aide.Screens;
import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.model.Settings;
import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.diagnostic.MemoryDiagnosticActivity;
import com.elralio.aide.ui.guide.GuideActivity;
import com.elralio.aide.ui.privacy.PrivacyPolicyActivity;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.settings.SettingsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import backend.AccountRoutes;
import backend.Backend;
import backend.ProfileRoutes;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /**
     * Opens one of the app's preference files by name; account state and settings are kept in two
     * different files.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Takes the token manager from the app's dependency graph, to see what logout and deletion
     * leave behind.
     */
    private static TokenManager tokenManager() {
        return (TokenManager) SingletonComponentImpl.getTokenManagerProvider(component()).get();
    }

    /**
     * The latest alert dialog Robolectric has recorded, or null if none has been shown.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void remindersAndApiKeyAreKeptAcrossVisits() throws Exception {
        ProfileFragment profile = AccountScreens.profileTab(backend, "13800000023");
        SettingsFragment settings = AccountScreens.settings(profile);
        ((CompoundButton) view(settings, ViewIds.switchHotspotReminder)).setChecked(true);
        ((EditText) view(settings, ViewIds.etQwenvlApiKey)).setText("  ");
        // A key of two spaces is rejected with a toast and nothing is stored, so the check trims
        // before testing for empty.
        view(settings, ViewIds.btnSaveQwenvlConfig).performClick();
        assertEquals("API Key不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(prefs("sinan_prefs").getString("qwenvl_api_key", null));
        ((EditText) view(settings, ViewIds.etQwenvlApiKey)).setText("sk-driver-key");
        view(settings, ViewIds.btnSaveQwenvlConfig).performClick();
        assertEquals("百炼配置已保存，重启后生效", ShadowToast.getTextOfLatestToast());

        // Going back and reopening settings from a fresh lookup of the profile fragment makes the
        // screen reload the stored values. The switch must still be on, the value "true" kept in
        // the settings file, and the key filled in.
        settings.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        TestBackend.await("back on profile", () -> Screens.shown(profile.requireActivity(), SettingsFragment.class) == null);
        SettingsFragment again = AccountScreens.settings(Screens.shown(profile.requireActivity(), ProfileFragment.class));
        assertTrue(((CompoundButton) view(again, ViewIds.switchHotspotReminder)).isChecked());
        assertEquals("true", prefs("sinan_settings").getString("hotspot_reminder", null));
        assertEquals("sk-driver-key", ((TextView) view(again, ViewIds.etQwenvlApiKey)).getText().toString());
    }

    @Test
    public void versionCheckOffersAPublishedRelease() throws Exception {
        SettingsFragment settings = AccountScreens.settings(AccountScreens.profileTab(backend, "13800000123"));
        view(settings, ViewIds.tvCheckUpdate).performClick();
        // With no release published, the check reports v1.0 as current.
        TestBackend.await("up to date", () -> "当前已是最新版本 v1.0".equals(ShadowToast.getTextOfLatestToast()));

        AccountRoutes.publishRelease(backend, "1.2", "https://app.example/download/aide-1.2.apk", "修复了退出登录的问题", false);
        view(settings, ViewIds.tvCheckUpdate).performClick();
        TestBackend.await("update dialog", () -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("发现新版本 v1.2", shadowOf(latestAlert()).getTitle().toString());
        // Confirming the update dialog starts an ACTION_VIEW on the download URL; idling the
        // looper lets that start be recorded.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = AccountScreens.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("https://app.example/download/aide-1.2.apk", download.getDataString());
    }

    @Test
    public void logoutRevokesTheSessionAndOpensLogin() throws Exception {
        SettingsFragment settings = AccountScreens.settings(AccountScreens.profileTab(backend, "13800000223"));
        // Read before logout so the same refresh token can be tried after it.
        String refresh = tokenManager().getRefreshToken();
        view(settings, ViewIds.tvLogout).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await("login", () -> (next[0] = AccountScreens.started(LoginActivity.class)) != null);
        // CLEAR_TASK shows that login replaces the back stack. No pending revoke is left, meaning
        // the revoke request went through instead of being queued.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(tokenManager().getPendingRevoke());
        // The revoked refresh token no longer gets new tokens.
        assertEquals(401, new OtherPhone(backend).status("POST", "api/v1/auth/refresh", "{\"refreshToken\":\"" + refresh + "\"}"));
    }

    @Test
    public void deletingTheAccountRemovesItsDataAndSignsOut() throws Exception {
        ProfileFragment profile = AccountScreens.profileTab(backend, "13800000323");
        // A saved profile gives the deletion backend data to remove.
        AccountScreens.saveProfile("{nickname:'小李',city:'杭州',platforms:'滴滴',vehicleBrandModel:'秦PLUS',energyType:'纯电'}");
        String uid = prefs("sinan_prefs").getString("driver_uuid", null);
        view(AccountScreens.settings(profile), ViewIds.tvRevokeAuth).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A reason must be picked before confirming.
        Screens.withText(sheet, "不再使用").performClick();
        Screens.withText(sheet, "确认注销").performClick();
        Intent[] login = new Intent[1];
        TestBackend.await("login", () -> (login[0] = AccountScreens.started(LoginActivity.class)) != null);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // The backend no longer has the profile, and locally the access token and the logged-in
        // flag are both cleared.
        assertNull(ProfileRoutes.profileJson(backend, uid));
        assertNull(tokenManager().getAccessToken());
        assertFalse(prefs("sinan_prefs").getBoolean("logged_in", false));

        // The same phone signs in again only with an SMS code (signIn waits for it), as a new driver.
        TestBackend.signIn(backend, Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get(), "13800000323");
        // Signing in again opens the guide for a new driver and yields a different uid from the
        // deleted one.
        assertNotNull(AccountScreens.started(GuideActivity.class));
        assertNotEquals(uid, prefs("sinan_prefs").getString("driver_uuid", null));
    }

    @Test
    public void sevenTapsOnTheVersionOpenMemoryDiagnostics() throws Exception {
        SettingsFragment settings = AccountScreens.settings(AccountScreens.profileTab(backend, "13800000028"));
        // The memory engine counted four queries, three of them hits, and two of five evolutions.
        for (String[] kv : new String[][]{{"memory_metric_query_count", "4"}, {"memory_metric_hit_count", "3"},
                {"memory_metric_evolution_total", "5"}, {"memory_metric_evolution_success", "2"}}) {
            // These counters give 3 hits out of 4 queries, a 75% hit rate (0.7500 in the export),
            // and 2 successes out of 5 evolutions, a 40% success rate.
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> SingletonComponentImpl.provideSettingsDao(component()).setSetting(new Settings(kv[0], kv[1], false, System.currentTimeMillis()), cont));
        }
        // Six taps only bring the one-more-tap hint; no diagnostics screen has started yet, and
        // the seventh tap opens it.
        for (int i = 0; i < 6; i++) {
            view(settings, ViewIds.tvAppVersion).performClick();
        }
        assertEquals("再点1次进入诊断模式", ShadowToast.getTextOfLatestToast());
        assertNull(AccountScreens.started(MemoryDiagnosticActivity.class));
        view(settings, ViewIds.tvAppVersion).performClick();
        Activity diagnostic = AccountScreens.open(MemoryDiagnosticActivity.class);
        // The screen is a scroll view over a column: title, report, export and back buttons.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) diagnostic.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Child 1 of the column is the report text.
        String report = ((TextView) column.getChildAt(1)).getText().toString();
        assertTrue(report, report.contains("记忆命中率: 75%") && report.contains("进化成功率: 40%"));
        ((ViewGroup) column).getChildAt(2).performClick();
        // String.valueOf turns a missing toast into "null", so the startsWith check fails instead
        // of throwing.
        TestBackend.await("exported", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("诊断包已导出: "));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\"memoryHitRate\":\"0.7500\""));
    }

    @Test
    public void privacyDocumentsOpenFromTheApp() throws Exception {
        SettingsFragment settings = AccountScreens.settings(AccountScreens.profileTab(backend, "13800000027"));
        view(settings, ViewIds.tvPrivacy).performClick();
        Activity viewer = AccountScreens.open(PrivacyPolicyActivity.class);
        // The viewer loads a markdown asset; the path after the asset prefix is opened to confirm
        // that the file exists and holds the expected text.
        String url = shadowOf((WebView) viewer.findViewById(ViewIds.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy/privacy-policy.md", url);
        try (InputStream in = viewer.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私"));
        }
    }
}
