/*
 * Checks that a refresh token left by a failed logout is revoked on the next start. The test logs
 * in directly over HTTP with its own device fingerprint. It hands the refresh token to
 * TokenManager.clearForLogout, which makes it the pending revoke, then launches the splash and
 * agrees in the privacy dialog so the start-up jobs run. Once the pending revoke is cleared, a
 * refresh with that token must answer code 401; post sends a JSON body and returns the parsed
 * reply as a map.
 */
package com.elralio.aide.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.elralio.aide.AppStart;
import com.elralio.aide.SinanApplication;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.remote.TokenManager;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RevokeRetryTest {
    private static final String PHONE = "13800000034";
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
    public void logoutThatFailedIsRevokedAtTheNextStart() throws Exception {
        // A login whose logout never reached the server: its refresh token waits to be revoked.
        Map<String, String> device = new HashMap<>(Map.of("phone", PHONE, "deviceFingerprint", "fp-old",
                "deviceModel", "Pixel", "osVersion", "15"));
        post("api/v1/auth/send-code", device);
        // lastCode reads the code the test server issued for this phone.
        device.put("code", backend.lastCode(PHONE));
        // verify returns its tokens inside a data object; only the refresh token is kept.
        String refresh = (String) ((Map<?, ?>) post("api/v1/auth/verify", device).get("data")).get("refreshToken");
        TokenManager tokens = ((SinanApplication) RuntimeEnvironment.getApplication()).getTokenManager();
        tokens.clearForLogout(refresh);
        assertNotNull(tokens.getPendingRevoke());

        // The next start: once the driver agrees to the privacy terms the start-up jobs run.
        Activity splash = AppStart.launch();
        // The agree click has to come after the video, once the privacy dialog is the shown
        // dialog.
        AppStart.playSplashVideo(splash, 12000);
        AppStart.shownDialog().findViewById(ViewIds.btnAgree).performClick();
        // A null pending revoke shows that a start-up job sent it.
        TestBackend.await("revoke sent", () -> tokens.getPendingRevoke() == null);

        // The server ended that login: its refresh token no longer refreshes.
        Map<String, String> refreshBody = Map.of("refreshToken", refresh, "deviceFingerprint", "fp-old");
        // The code is read from the JSON body, not the HTTP status; Gson gives it as a double, so
        // it is compared with 401.0 at zero tolerance.
        assertEquals(401.0, ((Number) post("api/v1/auth/refresh", refreshBody).get("code")).doubleValue(), 0);
    }

    /**
     * Every body is a flat string map, and the reply is parsed untyped, so numbers in it come back
     * as doubles.
     */
    private static Map<?, ?> post(String path, Map<String, String> body) throws Exception {
        RequestBody json = RequestBody.create(new Gson().toJson(body), MediaType.get("application/json"));
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(backend.url() + path).post(json).build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }
}
