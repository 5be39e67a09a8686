/*
 * Robolectric tests drive the login screen against a test backend that is started once before the
 * class and stopped after it. Each test uses its own phone number, so backend state such as the
 * last SMS code stays apart between tests. One test follows a code login through to the main
 * screen, the stored token and the device socket. Another checks that a phone signed in before is
 * let in by the send-code tap alone. The last checks that a missing phone or a wrong code leaves
 * the user on the login screen.
 */
package com.elralio.aide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elralio.aide.AppStart;
import com.elralio.aide.SinanApplication;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.service.sync.DeviceWebSocketService;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.core.DeviceFingerprint;
import backend.Backend;

/** Logging in with phone and SMS code on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by every test in the class; it is only valid between startBackend and stopBackend.
     */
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
    public void theSentCodeLogsInAndOpensTheMainScreen() throws Exception {
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        // A driver with an account (made on another phone) logs in on this one.
        TestBackend.signInElsewhere(backend, "13800000001", "other-phone");
        Activity login = TestBackend.signIn(backend, "13800000001");

        // The activity reached from the login screen must be MainActivity; String.valueOf puts
        // whichever activity it was into the failure message.
        Activity main = AppStart.followStarted(login);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The flag defaults to false when the key is absent, so a login that never wrote it fails
        // here.
        assertTrue(app.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("logged_in", false));
        String token = app.tokenManager.getAccessToken();
        assertTrue(token != null && !token.isEmpty());
        // Kept encrypted: the token file holds no token in plain text, and no fallback file exists.
        String stored = app.getSharedPreferences("sinan_token_prefs", Context.MODE_PRIVATE).getAll().toString();
        // Both the token value and the key name are searched for in the dump of the stored
        // preferences, and that dump is the failure message.
        assertFalse(stored, stored.contains(token) || stored.contains("access_token"));
        assertTrue(app.getSharedPreferences("sinan_token_prefs_fallback", Context.MODE_PRIVATE).getAll().isEmpty());

        // The device WebSocket service was started; running, it connects with the kept token.
        Intent service = shadowOf(app).getNextStartedService();
        // Starting a service is only recorded under Robolectric; the first recorded intent must
        // name the device WebSocket service.
        assertEquals(DeviceWebSocketService.class.getName(), service.getComponent().getClassName());
        // The service is run by building it from the captured intent and calling create, which is
        // what makes it connect.
        ServiceController<DeviceWebSocketService> ws = Robolectric.buildService(DeviceWebSocketService.class, service).create();
        String fingerprint = DeviceFingerprint.getDeviceFingerprint(app);
        // The backend identifies the socket by the device fingerprint, so this waits until the
        // backend reports an open socket for this device.
        TestBackend.await("device socket", () -> backend.socketOpen(fingerprint));
        // Destroys the service so it does not stay connected after this test.
        ws.destroy();
    }

    @Test
    public void aDeviceThatLoggedInBeforeNeedsNoCode() throws Exception {
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        TestBackend.signIn(backend, "13800000003");
        // Drops the local tokens but leaves the backend's record of this device, so the next login
        // relies on that record alone.
        app.tokenManager.clearForLogout(null);
        // Clears the activities started by the first sign-in, so the check below sees only what
        // the new login screen starts.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(ViewIds.etPhone)).setText("13800000003");
        login.findViewById(ViewIds.btnSendCode).performClick();
        // Tapping send code is enough here; the screen finishes once the backend accepts the known
        // device.
        TestBackend.await("login", login::isFinishing);

        // The backend holds no pending SMS code for the phone, so the login did not go through a
        // code.
        assertNull(backend.lastCode("13800000003"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.tokenManager.getAccessToken() != null);
    }

    @Test
    public void aWrongCodeOrAMissingPhoneKeepsTheUserOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the phone field empty, the send-code tap is stopped by the app's own check and
        // shown as a toast.
        login.findViewById(ViewIds.btnSendCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(ViewIds.etPhone)).setText("13800000002");
        login.findViewById(ViewIds.btnSendCode).performClick();
        TestBackend.await("SMS code", () -> backend.lastCode("13800000002") != null);
        // Makes a six-digit code that always differs from the one sent: "123456" becomes "123457",
        // and "999999" wraps through 1000000 % 1000000 to "000000".
        String wrong = String.format("%06d", (Integer.parseInt(backend.lastCode("13800000002")) + 1) % 1_000_000);
        ((EditText) login.findViewById(ViewIds.etCode)).setText(wrong);
        ((CheckBox) login.findViewById(ViewIds.cbPrivacy)).setChecked(true);
        login.findViewById(ViewIds.btnLogin).performClick();
        TestBackend.await("error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After the error the screen stays open, starts nothing and leaves the logged-in flag
        // unset.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("logged_in", false));
    }
}
