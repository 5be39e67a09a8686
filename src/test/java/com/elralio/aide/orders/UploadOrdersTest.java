/*
 * Checks the offline path of an order upload. With the test server unreachable, OrdersFlow.upload
 * must fail, keep both orders in Room through OrderDao and leave one PENDING retry_queue row keyed
 * by the batch id. Once the server is reachable and the first retry is due, running the retry job
 * directly must mark that row COMPLETED, put both order ids on the server and flag each stored
 * order as synced. ids is also used by RevokeDayTest to look up its two orders.
 */
package com.elralio.aide.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elralio.aide.Screens;
import com.elralio.aide.OrderRetryResubmitJobKt;
import com.elralio.aide.SinanApplication;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.RetryQueueItem;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.order.SyncResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.OrderRoutes;

/** Orders go to Room and to the server; a failed upload waits in retry_queue for the retry job. */
@RunWith(RobolectricTestRunner.class)
public class UploadOrdersTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = com.elralio.aide.TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        com.elralio.aide.TestBackend.stop(backend);
    }

    @Test
    public void uploadWhileServerIsDownIsQueuedAndResubmittedByTheRetryJob() throws Exception {
        MainActivity main = OrdersFlow.signInToMain(backend, "13800000081");
        OrderRecognitionFragment tab = OrdersFlow.orderTab(main);
        OrderRoutes server = OrderRoutes.of(backend);
        SinanApplication app = (SinanApplication) RuntimeEnvironment.getApplication();
        OrderDao orderDao = tab.getOrderDao();
        RetryQueueDao queue = tab.getRetryQueueDao();
        LocalDate day = LocalDate.now().minusDays(1);
        List<Order> orders = Arrays.asList(
                OrdersFlow.order(day, 8, 30, "35.50", "45.00", "shot-1"),
                OrdersFlow.order(day, 9, 10, "20.00", "25.00", "shot-1"));

        // Set before the upload, so the batch cannot reach the server; the result then reports the
        // batch id it queued.
        server.setReachable(false);
        SyncResult result = OrdersFlow.upload(tab, orders, "shot-1");

        assertFalse(result.isSuccess());
        assertEquals("shot-1", result.getQueuedBatchId());
        List<RetryQueueItem> queued = Screens.run((s, c) -> queue.getByBatchId("shot-1", c));
        // One queue row for the whole batch, not one per order, even though two orders were sent.
        assertEquals(1, queued.size());
        assertEquals("PENDING", queued.get(0).getStatus());
        // Both orders are saved locally although the server call failed, so nothing is lost while
        // the batch waits.
        assertEquals(2, Screens.<List<Order>>run((s, c) -> orderDao.getOrdersByIds(ids(orders), c)).size());
        assertTrue(server.orderIds("13800000081").isEmpty());

        // The server is back; the retry job the application starts runs again (next start) once the
        // first retry is due, one second after the failure.
        server.setReachable(true);
        // 1100 ms passes the one-second due time with a margin; running the job sooner would find
        // the item not yet due.
        Thread.sleep(1100);
        // Runs the job once, in place, instead of waiting for the application's next start.
        Screens.run((s, c) -> OrderRetryResubmitJobKt.orderRetryResubmitJob(app, c));

        queued = Screens.run((s, c) -> queue.getByBatchId("shot-1", c));
        assertEquals("COMPLETED", queued.get(0).getStatus());
        // Compared as lists, so the server's ids for this phone must equal exactly these two, in
        // this order.
        assertEquals(ids(orders), server.orderIds("13800000081"));
        for (Order stored : Screens.<List<Order>>run((s, c) -> orderDao.getOrdersByIds(ids(orders), c))) {
            // The order id is the failure message, naming the order that was left unsynced.
            assertTrue(stored.getOrderId(), stored.isSynced());
        }
    }

    /**
     * Reads only the first two orders and needs at least two; both order tests use it to query the
     * DAO and the server.
     */
    static List<String> ids(List<Order> orders) {
        return Arrays.asList(orders.get(0).getOrderId(), orders.get(1).getOrderId());
    }
}
