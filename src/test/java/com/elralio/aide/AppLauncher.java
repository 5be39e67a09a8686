package com.elralio.aide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.elralio.aide.ui.auth.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Starts the app under Robolectric the way Android does (README: "Start the app"), prints the
 * texts on each screen it reaches and saves a screenshot of each to target/screens/. Not a test:
 * surefire runs it only when named with -Dtest=AppLauncher. It starts the backend replacement
 * first. With -Dagree=true it taps Agree on the privacy dialog and goes on to the screen that
 * follows; with -Dphone=NUMBER it also logs that user in on the login screen, with the SMS code
 * the backend sent, and shows the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
        System.out.println("backend replacement: " + backend.url());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone", "");
        Activity activity = AppStart.launch();
        AppStart.playSplashVideo(activity, 12000);
        Dialog dialog = AppStart.shownDialog();
        show(activity, dialog, "1-start");
        if (dialog != null && (Boolean.getBoolean("agree") || !phone.isEmpty())) {
            dialog.findViewById(ViewIds.btnAgree).performClick();
        }
        Activity next = AppStart.followStarted(activity);
        if (next != null) {
            show(next, AppStart.shownDialog(), "2-" + next.getClass().getSimpleName());
        }
        if (next instanceof LoginActivity && !phone.isEmpty()) {
            TestBackend.signIn(backend, next, phone);
            Activity after = AppStart.followStarted(next);
            if (after != null) {
                show(after, AppStart.shownDialog(), "3-" + after.getClass().getSimpleName());
            }
        }
    }

    private static void show(Activity activity, Dialog dialog, String name) throws Exception {
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + (dialog != null ? " + dialog" : "") + " ===");
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static Bitmap screenshot(Activity activity, Dialog dialog) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
