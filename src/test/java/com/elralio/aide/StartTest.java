/*
 * Robolectric tests of the first launch, where each test starts the launcher activity, plays the
 * splash video and then answers the privacy dialog. Agreeing must open LoginActivity, finish the
 * splash and store version 5 in sinan_prefs. Declining must finish the splash, start no activity
 * and store no privacy_agreed flag.
 */
package com.elralio.aide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void privacyConsentLeadsToLogin() throws Exception {
        // Confirms that Robolectric created the manifest's Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SinanApplication);
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);
        // After the 12000 ms of video, playSplashVideo idles the main looper 5 s longer before the
        // dialog is read.
        AppStart.playSplashVideo(splash, 12000);

        Dialog privacy = AppStart.shownDialog();
        assertNotNull("privacy dialog", privacy);
        privacy.findViewById(ViewIds.btnAgree).performClick();

        Activity login = AppStart.followStarted(splash);
        assertTrue(login instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        // 0 is the default when nothing was saved, so reading 0 would mean consent was not stored.
        assertEquals(5, RuntimeEnvironment.getApplication()
                .getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getInt("privacy_agreed_version", 0));
    }

    @Test
    public void decliningKeepsTheUserOut() throws Exception {
        Activity splash = AppStart.launch();
        AppStart.playSplashVideo(splash, 12000);

        // There is no null check, so a missing dialog fails the test with an exception instead of
        // an assertion message.
        AppStart.shownDialog().findViewById(ViewIds.tvDeny).performClick();

        assertTrue(splash.isFinishing());
        // Null means declining started no further activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
    }
}
