package com.elralio.aide;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elralio.aide.data.remote.BackendHost;
import com.elralio.aide.ui.auth.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import stubs.keystore.AndroidKeyStoreStandIn;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test side of the backend replacement: starts it on a free localhost port and points the app's
 * setting at it (call from @BeforeClass, before the app builds its HTTP client), waits for the
 * app's background work, and signs a user in through the login screen as a person would.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static Backend start() throws Exception {
        AndroidKeyStoreStandIn.install();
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

    /**
     * Another phone signs in to the account of this number (creating it when new) with the code
     * the backend sends, as the app would; returns its access token.
     */
    public static String signInElsewhere(Backend backend, String phone, String fingerprint) throws Exception {
        Map<String, String> device = new HashMap<>(Map.of("phone", phone, "deviceFingerprint", fingerprint,
                "deviceModel", "Other phone", "osVersion", "14"));
        post(backend, "api/v1/auth/send-code", device);
        device.put("code", backend.lastCode(phone));
        return (String) post(backend, "api/v1/auth/verify", device).get("accessToken");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(Backend backend, String path, Map<String, String> body) throws Exception {
        RequestBody json = RequestBody.create(new Gson().toJson(body), MediaType.get("application/json"));
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(backend.url() + path).post(json).build()).execute()) {
            return (Map<String, Object>) new Gson().fromJson(response.body().string(), Map.class).get("data");
        }
    }

    /**
     * Signs in on the login screen with the code the backend sent; returns the login activity.
     * A new driver then goes to the first-run guide, a known one to the main screen.
     */
    public static Activity signIn(Backend backend, String phone) throws Exception {
        return signIn(backend, Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
    }

    /** Signs in on a login screen that is showing already. */
    public static Activity signIn(Backend backend, Activity login, String phone) throws Exception {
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
