/*
 * Checks the first-start guide. The first sign-in on this device opens GuideActivity, whose next
 * button keeps the guide open for four clicks. The fifth click finishes it, opens
 * InfoCollectionActivity and leaves first_launch false in sinan_prefs. A second login for the same
 * phone then goes straight to MainActivity.
 */
package com.elralio.aide.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.auth.InfoCollectionActivity;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.guide.GuideActivity;
import com.elralio.aide.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private static final String PHONE = "13800000033";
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
    public void guideShowsOnFirstStartOnlyAndLeadsToInfoCollection() throws Exception {
        Activity login = TestBackend.signIn(backend, PHONE);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View btnNext = guide.findViewById(ViewIds.btnNext);
        // The first four clicks must each leave the guide open; the fifth, below, must finish it.
        for (int page = 1; page < 5; page++) {
            btnNext.performClick();
            assertFalse("page " + page, guide.isFinishing());
        }
        btnNext.performClick();
        assertTrue(guide.isFinishing());
        Intent info = shadowOf(guide).getNextStartedActivity();
        assertEquals(InfoCollectionActivity.class.getName(), info.getComponent().getClassName());
        // The default of true makes a missing key fail the assert, so the guide must have written
        // false.
        assertFalse(guide.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("first_launch", true));

        // The same driver signs in again on this device: straight to the main screen.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(ViewIds.etPhone)).setText(PHONE);
        // Only the phone is entered before the tap; the await then waits for the login screen to
        // finish on its own.
        again.findViewById(ViewIds.btnSendCode).performClick();
        TestBackend.await("login", again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
