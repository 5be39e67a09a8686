package com.elralio.aide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the manifest's Application is already created by Robolectric,
 * then the launcher activity that the manifest names is built from the package's launch intent.
 * Robolectric has no media device, so the splash video is "played" by handing the VideoView's
 * prepared listener a MediaPlayer of the given length.
 */
public final class AppStart {
    private AppStart() {
    }

    /** Builds and shows the launcher activity. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
        return controller.setup().get();
    }

    /** Plays the splash video through to its end, as the device would. */
    public static void playSplashVideo(Activity activity, int durationMs) throws Exception {
        View view = activity.findViewById(ViewIds.vvSplash);
        if (view instanceof VideoView) {
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + AnimationIds.splash_animation);
            DataSource source = DataSource.toDataSource(activity, uri);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity, uri);
            player.prepare();
            shadowOf((VideoView) view).getOnPreparedListener().onPrepared(player);
        }
        ShadowLooper.idleMainLooper(durationMs + 5000L, TimeUnit.MILLISECONDS);
    }

    /** The dialog on top, or null when none shows. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Builds the activity that the given one started last, or null. */
    public static Activity followStarted(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
