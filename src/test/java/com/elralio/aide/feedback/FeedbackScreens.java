package com.elralio.aide.feedback;

import static com.elralio.aide.Screens.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/** Steps a driver takes to reach the feedback and ask screens: sign in, tap a tab, pick a picture. */
public final class FeedbackScreens {
    private FeedbackScreens() {
    }

    /**
     * Signs in on the login screen, then opens the main screen. A new driver's first login goes
     * through the guide to info collection; the main screen is what later starts open.
     */
    public static MainActivity signedIn(Backend backend, String phone) throws Exception {
        TestBackend.signIn(backend, phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom-navigation tab and returns the fragment it shows. */
    public static Fragment tab(MainActivity main, int itemId, Class<? extends Fragment> type) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNav)).setSelectedItemId(itemId);
        TestBackend.await(type.getSimpleName(), () -> shown(main, type) != null);
        return shown(main, type);
    }

    /** Answers the picker the app opened last with a small picture from the phone's storage. */
    public static void pickPicture(MainActivity main, String name) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        File file = new File(main.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
