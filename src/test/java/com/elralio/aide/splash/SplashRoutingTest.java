/*
 * Tests where the splash sends the app on a new start, against a TestBackend shared by the class.
 * restart marks the privacy policy agreed, launches the splash, plays its video and waits for the
 * splash to finish, then returns the intent it started. Each routing test first sets up server or
 * token state and then asserts on that intent. removeFromAnotherPhone signs in the same phone as a
 * second device and deletes this device through the devices API, so the next session check finds
 * it gone. The last test skips restart and raises a player error instead of playing the video.
 */
package com.elralio.aide.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.elralio.aide.AppStart;
import com.elralio.aide.SinanApplication;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.splash.SplashNavigation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.DeviceFingerprint;
import app.core.PrivacyPreferences;
import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;

import static org.robolectric.Shadows.shadowOf;

/** The splash's session check routes a logged-in user on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** Starts the app again, as the user does, and returns the intent the splash routes to. */
    private static Intent restart() throws Exception {
        // The driver agreed to the privacy policy on the first start.
        PrivacyPreferences.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        // Drops intents left by earlier starts, so getNextStartedActivity below returns the one
        // this splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity splash = AppStart.launch();
        // A 9 s video: playSplashVideo's idling then ends under 8 s of looper time after the
        // splash routes, so the session check's 8 s timeout can't fire before the backend answers.
        AppStart.playSplashVideo(splash, 9000);
        // The splash finishing is the sign that it has routed.
        TestBackend.await("session check", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The driver's other phone removes this device from the account's device list. */
    @SuppressWarnings("unchecked")
    private static void removeFromAnotherPhone(String phone, String fingerprint) throws Exception {
        // The bearer token belongs to a second sign-in of the same phone, not to the app's own
        // session.
        String bearer = "Bearer " + TestBackend.signInElsewhere(backend, phone, "other-phone");
        OkHttpClient http = new OkHttpClient();
        try (Response r = http.newCall(new Request.Builder().url(backend.url() + "api/v1/devices")
                .header("Authorization", bearer).build()).execute()) {
            // The body's data field is read as a list of device maps; Gson parses untyped JSON
            // numbers as doubles, which is why the id below is cast to Number.
            for (Map<String, Object> device : (List<Map<String, Object>>) new Gson().fromJson(r.body().string(), Map.class).get("data")) {
                // Only the entry whose fingerprint matches this device is deleted; the other
                // devices, including the second sign-in, are left.
                if (fingerprint.equals(device.get("deviceFingerprint"))) {
                    // Each delete response is closed at once because its body is not read.
                    http.newCall(new Request.Builder().url(backend.url() + "api/v1/devices/" + ((Number) device.get("id")).longValue())
                            .header("Authorization", bearer).delete().build()).execute().close();
                }
            }
        }
    }

    @Test
    public void aValidSessionGoesHome() throws Exception {
        TestBackend.signIn(backend, "13800000011");
        assertEquals(MainActivity.class.getName(), restart().getComponent().getClassName());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedOnTheWayHome() throws Exception {
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        TestBackend.signIn(backend, "13800000012");
        String expired = app.tokenManager.getAccessToken();
        // Only the access token is expired, so the splash can still reach home by refreshing with
        // the stored refresh token.
        backend.expireAccessTokens();

        assertEquals(MainActivity.class.getName(), restart().getComponent().getClassName());
        // The access token must have changed, which shows a refresh happened rather than the old
        // token being accepted.
        assertNotEquals(expired, app.tokenManager.getAccessToken());
    }

    @Test
    public void aRemovedDeviceGoesToTheKickedLogin() throws Exception {
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        TestBackend.signIn(backend, "13800000013");
        removeFromAnotherPhone("13800000013", DeviceFingerprint.getDeviceFingerprint(app));

        Intent next = restart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Besides going to login, the intent must carry KICKED as the block reason, and the local
        // access token must be cleared.
        assertEquals("KICKED", next.getStringExtra(SplashNavigation.EXTRA_BLOCK_REASON));
        assertNull(app.tokenManager.getAccessToken());
    }

    @Test
    public void aVideoThePhoneCannotPlayStillLeavesTheSplash() throws Exception {
        PrivacyPreferences.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        Activity splash = AppStart.launch();
        // The phone can't decode the splash video: the player reports an error before it is ever
        // prepared.
        VideoView video = splash.findViewById(ViewIds.vvSplash);
        // Calls the error listener the splash registered on its VideoView, as a failed decode
        // would.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Ten seconds of main-looper time lets any delayed fallback routing run without waiting in
        // real time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash routed nowhere", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
