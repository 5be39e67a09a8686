package com.elralio.aide;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elralio.aide.data.remote.BackendHost;
import com.elralio.aide.ui.auth.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test side of the backend replacement: starts it on a free localhost port and points the app's
 * setting at it (call from @BeforeClass, before the app builds its HTTP client), waits for the
 * app's background work, and signs a user in through the login screen as a person would.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static Backend start() throws Exception {
        Backend backend = new Backend().start();
        System.setProperty(BackendHost.SETTING, backend.url());
        return backend;
    }

    public static void stop(Backend backend) throws Exception {
        System.clearProperty(BackendHost.SETTING);
        backend.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs in on the login screen with the code the backend sent; returns the login activity. */
    public static Activity signIn(Backend backend, String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(ViewIds.etPhone)).setText(phone);
        login.findViewById(ViewIds.btnSendCode).performClick();
        await("SMS code", () -> backend.lastCode(phone) != null);
        ((EditText) login.findViewById(ViewIds.etCode)).setText(backend.lastCode(phone));
        ((CheckBox) login.findViewById(ViewIds.cbPrivacy)).setChecked(true);
        login.findViewById(ViewIds.btnLogin).performClick();
        await("login", login::isFinishing);
        return login;
    }
}
