/*
 * Records an uncaught Java exception to a timestamped text file before passing it on to the
 * handler that was installed earlier. uncaughtException formats the stack trace and puts the
 * thread name and CrashBlackBox's memory description on a header line. It saves the file under a
 * "crash_blackbox" folder in the app's files directory. Any failure while writing is swallowed, so
 * delegation to the default handler still happens.
 */
package com.elralio.aide.service.diag;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CrashBlackboxHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashBlackboxHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            File dir = new File(this.context.getFilesDir(), "crash_blackbox");
            // mkdirs is needed on the first crash, when the folder does not exist yet; if the
            // folder already exists it just returns false.
            dir.mkdirs();
            File file = new File(dir, "java_" + System.currentTimeMillis() + ".txt");
            String stackTrace = sw.toString();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
            // take(stackTrace, 3000) trims only the trace, not the header. For example, a
            // 5000-character trace keeps its first 3000 characters below the header line.
            FilesKt.writeText(file, "thread=" + thread.getName() + " " + CrashBlackBox.INSTANCE.describeMemory() + "\n" + StringsKt.take(stackTrace, 3000), Charsets.UTF_8);
        } catch (Throwable ignored) {
        }
        // Runs whether or not the write succeeded. With a null default handler the exception goes
        // no further than this file.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
