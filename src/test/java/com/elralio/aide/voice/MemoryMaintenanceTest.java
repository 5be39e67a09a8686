/*
 * Checks the daily memory maintenance. After sign-in, the unique work named by
 * MemoryMaintenanceWorker.WORK_NAME must be enqueued. The test stores three memories for the
 * driver, builds the worker through the app's own WorkerFactory with hand-made WorkerParameters
 * and runs it once. Only the fresh memory may remain, and a system identity row must exist. memory
 * fixes every CognitiveMemory field except the key, confidence and times.
 */
package com.elralio.aide.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.elralio.aide.Screens;
import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.TestBackend;
import com.elralio.aide.data.local.dao.CognitiveMemoryDao;
import com.elralio.aide.data.local.dao.SystemIdentityDao;
import com.elralio.aide.data.model.CognitiveMemory;
import com.elralio.aide.service.memory.MemoryMaintenanceWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Backend;

/** The daily memory maintenance the app schedules at start. */
@RunWith(RobolectricTestRunner.class)
public class MemoryMaintenanceTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /**
     * lastSeen fills three time fields; the fresh and unseen memories pass expireTime 0, while the
     * expired one gets a time already past.
     */
    private static CognitiveMemory memory(String key, double confidence, long lastSeen, long expireTime) {
        return new CognitiveMemory(0, VoiceScreens.driverUuid(), "voice_preference", key, "true", 1.0, confidence, 0,
                lastSeen, lastSeen, 0L, false, expireTime, false, lastSeen);
    }

    @Test
    public void dailyMaintenanceTrimsOldMemories() throws Exception {
        TestBackend.signIn(backend, "13800000116");
        Application app = RuntimeEnvironment.getApplication();
        List<WorkInfo> scheduled = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(MemoryMaintenanceWorker.WORK_NAME).get();
        // The entry for this unique name must be ENQUEUED: scheduled, not yet run.
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());

        CognitiveMemoryDao dao = SingletonComponentImpl.provideCognitiveMemoryDao(Screens.component());
        long now = System.currentTimeMillis();
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 86_400_000L;
        VoiceScreens.io((s, c) -> dao.insertOrUpdate(memory("fresh", 0.9, now, 0L), c));
        // Unseen for 20 days, it decays below the keep threshold.
        VoiceScreens.io((s, c) -> dao.insertOrUpdate(memory("unseen", 0.31, now - 20 * day, 0L), c));
        // Seen a day ago and at high confidence, but its expire time is one second past, so only
        // its expiry can remove it.
        VoiceScreens.io((s, c) -> dao.insertOrUpdate(memory("expired", 0.9, now - day, now - 1000L), c));

        // WorkManager builds the worker with the factory the app hands it, and runs it.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // A random id, no input data or tags, run attempt 0 and generation 0; the three nulls are
        // the worker factory and the progress and foreground updaters.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, background, new WorkManagerTaskExecutor(background),
                null, null, null);
        // Uses the factory from the app's WorkManager configuration, as WorkManager itself would,
        // so the worker is built the way the app builds it.
        ListenableWorker worker = ((Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, MemoryMaintenanceWorker.class.getName(), params);
        // startWork returns a future, and get blocks until the worker finishes on the background
        // thread.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());

        List<CognitiveMemory> left = VoiceScreens.io((s, c) -> dao.getAllByDriver(VoiceScreens.driverUuid(), c));
        assertEquals(1, left.size());
        // The decayed memory and the expired one are both gone, leaving only fresh.
        assertEquals("fresh", left.get(0).getTagKey());
        SystemIdentityDao identity = SingletonComponentImpl.provideSystemIdentityDao(Screens.component());
        // The run must leave a system identity row in place.
        assertNotNull(VoiceScreens.io((s, c) -> identity.getIdentity(c)));
    }
}
