/*
 * Checks crash capture end to end. The default uncaught-exception handler must be a
 * CrashBlackboxHandler, and passing it an exception writes one file under crash_blackbox in the
 * app's files directory. After sign-in the start-up jobs send that file to the test server's fail
 * log and remove it. The test then joins the logged parts back into the report and checks its
 * start and the exception text.
 */
package com.elralio.aide.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elralio.aide.TestBackend;
import com.elralio.aide.service.diag.CrashBlackboxHandler;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.Backend;
import backend.SystemRoutes;

@RunWith(RobolectricTestRunner.class)
public class CrashBlackBoxTest {
    private static final String PHONE = "13800000031";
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
    public void crashWrittenBeforeAStartIsUploadedWhenTheStartJobsRun() throws Exception {
        // A thread dies: the handler the Application installed writes the black-box file.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // String.valueOf puts the actual handler, or null, into the failure message.
        assertTrue(String.valueOf(handler), handler instanceof CrashBlackboxHandler);
        // The thread is never started; it only supplies the name the report must begin with.
        handler.uncaughtException(new Thread("worker-7"), new IllegalStateException("boom in worker"));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_blackbox");
        // Exactly one file, so an empty directory later shows that this file was sent and removed.
        assertEquals(1, dir.listFiles().length);

        // The start-up jobs run once the driver is in, and send the file to ocr-fail-log.
        TestBackend.signIn(backend, PHONE);
        SystemRoutes system = SystemRoutes.of(backend);
        // An empty directory marks the upload as done, and only then are the logs read.
        TestBackend.await("crash upload", () -> dir.listFiles().length == 0);
        // The report goes in 500-character parts, in order, each telling its place.
        List<JsonObject> logs = system.failLogs(PHONE);
        StringBuilder report = new StringBuilder();
        // Parts count from 1 and the total is the log count, so three parts read 1/3, 2/3, 3/3;
        // joining rawText in that order rebuilds the report.
        for (int i = 0; i < logs.size(); i++) {
            JsonObject log = logs.get(i);
            assertEquals("APP_CRASH_JAVA", log.get("failType").getAsString());
            assertEquals("uncaught part=" + (i + 1) + "/" + logs.size(), log.get("parserResult").getAsString());
            report.append(log.get("rawText").getAsString());
        }
        assertTrue(report.toString().startsWith("thread=worker-7 "));
        assertTrue(report.toString().contains("IllegalStateException: boom in worker"));
    }
}
