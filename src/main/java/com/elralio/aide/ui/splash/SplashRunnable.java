/*
 * Runs a two-step splash exit: step 0 waits 1500 ms on the main thread, then the next step scales
 * the view to 110% over 400 ms and calls onComplete when the animation ends.
 */
package com.elralio.aide.ui.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashRunnable implements Runnable {
    public final int step;
    public final View subView;
    public final Function0<Unit> onComplete;

    public SplashRunnable(View view, Function0<Unit> onComplete, int step) {
        this.step = step;
        this.subView = view;
        this.onComplete = onComplete;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.step) {
            case 0:
                // A new runnable with step 1 is posted, so onComplete fires about 1900 ms after
                // step 0 runs.
                new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this.subView, this.onComplete, 1), 1500L);
                return;
            default:
                this.subView.animate().scaleX(1.1F).scaleY(1.1F).setDuration(400L)
                        .withEndAction(this.onComplete::invoke).start();
                return;
        }
    }
}
