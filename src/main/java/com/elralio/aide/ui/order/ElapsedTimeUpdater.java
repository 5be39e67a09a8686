/*
 * Ticking timer text for a dialog. Each run shows the seconds since the fragment's start time as
 * minutes and seconds, then posts itself again one second later on the same text view, so it keeps
 * ticking only while the dialog is showing.
 */
package com.elralio.aide.ui.order;

import android.app.Dialog;
import android.widget.TextView;

import java.util.Arrays;

public final class ElapsedTimeUpdater implements Runnable {
    final /* synthetic */ Dialog $dialog;
    final /* synthetic */ TextView $timerText;
    final /* synthetic */ OrderRecognitionFragment this$0;

    public ElapsedTimeUpdater(Dialog dialog, OrderRecognitionFragment orderRecognitionFragment, TextView textView) {
        this.$dialog = dialog;
        this.this$0 = orderRecognitionFragment;
        this.$timerText = textView;
    }

    @Override
    public void run() {
        // This is the only stop condition; without it the runnable would keep reposting itself
        // after the dialog closes.
        if (!this.$dialog.isShowing()) return;
        // Integer division drops the fraction, so 125400 ms elapsed gives 125 s, shown as 2:05
        // (125 / 60 = 2, 125 % 60 = 5).
        long elapsed = (System.currentTimeMillis() - this.this$0.getStartTimeMillis()) / 1000;
        TextView textView = this.$timerText;
        StringBuilder sb = new StringBuilder();
        sb.append("已用时 ");
        long mins = elapsed / 60;
        Object[] args = new Object[]{Long.valueOf(mins), Long.valueOf(elapsed % 60)};
        sb.append(String.format("%d:%02d", Arrays.copyOf(args, args.length)));
        textView.setText(sb.toString());
        this.$timerText.postDelayed(this, 1000L);
    }
}
