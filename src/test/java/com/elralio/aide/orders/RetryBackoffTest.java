/*
 * Tests the order retry queue by running the application's resubmit job by hand. The queued item
 * is an order with time 0, uploaded under batch shot-x while the server is unreachable. A resubmit
 * that still cannot reach the server leaves the item PENDING with zero tries. Once the server is
 * reachable each refusal adds a try and moves the next retry about 1 s, then 2 s, ahead. A
 * resubmit before that time makes no server call, and the third refusal marks the item FAILED,
 * after which the job calls the server no more. dueNow clears the wait so the test never sleeps.
 */
package com.elralio.aide.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elralio.aide.Screens;
import com.elralio.aide.OrderRetryResubmitJobKt;
import com.elralio.aide.SinanApplication;
import com.elralio.aide.TestBackend;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.RetryQueueItem;
import com.elralio.aide.ui.order.OrderRecognitionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;

import backend.Backend;
import backend.OrderRoutes;

/**
 * The retry queue's rules: a network failure keeps the item's tries; a batch the server refuses is
 * retried after 1 s, then 2 s, and given up (FAILED) at the third refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryBackoffTest {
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
    public void refusedResubmitsBackOffAndGiveUpWhileNetworkFailuresKeepTheirTries() throws Exception {
        OrderRecognitionFragment tab = OrdersFlow.orderTab(OrdersFlow.signInToMain(backend, "13800000121"));
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        RetryQueueDao queue = tab.getRetryQueueDao();
        OrderRoutes server = OrderRoutes.of(backend);
        // The server stores no order without a time, so it refuses this one on every resubmit.
        Order noTime = OrdersFlow.order(LocalDate.now(), 11, 0, "30.00", "38.00", "shot-x");
        noTime.setOrderTime(0);
        // The server is unreachable during the upload, so the batch goes into the retry queue
        // instead.
        server.setReachable(false);
        OrdersFlow.upload(tab, Collections.singletonList(noTime), "shot-x");

        dueNow(queue);
        resubmit(app);
        RetryQueueItem item = item(queue);
        assertEquals(0, item.getRetryCount());
        assertEquals("PENDING", item.getStatus());

        server.setReachable(true);
        // Each wait is measured from just before its resubmit. A first nextRetryTime of before +
        // 1000 gives waits[0] = 1000.
        long[] waits = new long[2];
        for (int i = 0; i < 2; i++) {
            dueNow(queue);
            long before = System.currentTimeMillis();
            resubmit(app);
            item = item(queue);
            assertEquals(i + 1, item.getRetryCount());
            assertEquals("PENDING", item.getStatus());
            waits[i] = item.getNextRetryTime() - before;
        }
        assertTrue("first wait " + waits[0], waits[0] >= 1000 && waits[0] < 2000);
        assertTrue("second wait " + waits[1], waits[1] >= 2000 && waits[1] < 3000);

        // The test has not called dueNow, so the item's 2 s wait is still running and this
        // resubmit must not reach the server.
        int calls = server.syncCalls();
        resubmit(app);
        assertEquals("not due yet", calls, server.syncCalls());

        dueNow(queue);
        resubmit(app);
        assertEquals("FAILED", item(queue).getStatus());
        dueNow(queue);
        resubmit(app);
        // Only the third, refused resubmit reached the server. The one after FAILED did not.
        assertEquals("given up", calls + 1, server.syncCalls());
    }

    private static RetryQueueItem item(RetryQueueDao queue) {
        // The queue holds one item for batch shot-x, and every check reads it fresh.
        return Screens.<java.util.List<RetryQueueItem>>run((s, c) -> queue.getByBatchId("shot-x", c)).get(0);
    }

    /** Lets the item's wait pass. */
    private static void dueNow(RetryQueueDao queue) {
        RetryQueueItem i = item(queue);
        // All fields are kept except the next retry time, which is passed as 0 so the item is due
        // at once.
        RetryQueueItem due = new RetryQueueItem(i.getId(), i.getBatchId(), i.getRequestBody(), i.getEndpoint(),
                i.getRetryCount(), i.getMaxRetries(), i.getStatus(), 0L, i.getCreatedAt(), i.getLastError());
        Screens.run((s, c) -> queue.update(due, c));
    }

    /** The retry job the application starts. */
    private static void resubmit(SinanApplication app) {
        // Each call runs the job once and returns only when it has finished, so the queue can be
        // checked right after.
        Screens.run((s, c) -> OrderRetryResubmitJobKt.orderRetryResubmitJob(app, c));
    }
}
