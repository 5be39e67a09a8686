/*
 * Robolectric tests take the Room database from the app's generated singleton component and check
 * it at the SQL level. The private database provider is read by reflection, so two reads can be
 * compared for identity and the file's version checked. Suspend DAO calls and blocking reads both
 * go through the io helper, which runs them on the IO dispatcher and waits for the result. The
 * migration test rebuilds a version-38 file as version 37 by hand, then reopens it through the
 * same factory and checks the rows that come out.
 */
package com.elralio.aide.data;

import static com.elralio.aide.Screens.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.data.local.AppDatabase;
import com.elralio.aide.data.local.DatabaseKeyProvider;
import com.elralio.aide.data.local.EncryptedDatabaseFactory;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.RetryQueueItem;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Provider;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Room database (through the SQLCipher stand-in) as the app's own component hands it out: it
 * opens at version 38, the order and retry-queue DAOs round-trip rows, and an older file is
 * migrated with its rows kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** Runs a suspend call (or a blocking DAO read) on the IO dispatcher and waits for it. */
    @SuppressWarnings("unchecked")
    private static <T> T io(Function2<Object, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        // runBlocking passes its own continuation type, so it is cast to the block's type, and the
        // untyped result is cast to T.
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> block.invoke(scope, (kotlin.coroutines.Continuation<? super T>) cont));
    }

    /**
     * Reads the component's private provideDatabaseProvider field and asks that provider for the
     * database, which is the instance the app itself would get.
     */
    private static AppDatabase componentDatabase(SingletonComponentImpl component) throws Exception {
        Field field = SingletonComponentImpl.class.getDeclaredField("provideDatabaseProvider");
        field.setAccessible(true);
        return (AppDatabase) ((Provider<?>) field.get(component)).get();
    }

    @Test
    public void componentHandsOutOneDatabaseAtVersion38() throws Exception {
        SingletonComponentImpl component = component();
        AppDatabase db = componentDatabase(component);
        // Two provider reads return the same object, so the component keeps one database instance.
        assertSame(db, componentDatabase(component));
        // Getting the writable database opens the file, running creation or migrations first, so
        // the version read next is the one the app ends up with.
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
        assertEquals(38, sqlite.getVersion());
    }

    @Test
    public void orderAndRetryQueueRoundTrip() throws Exception {
        SingletonComponentImpl component = component();
        OrderDao orderDao = component.provideOrderDao();
        // The retry-queue DAO comes from a static provider method that takes the component as its
        // argument.
        RetryQueueDao retryQueueDao = SingletonComponentImpl.provideRetryQueueDao(component);

        Order order = new Order();
        order.setDriverTotalIncome("23.50");
        // insertOrder is a suspend call, so it receives the continuation; getAllOrders below
        // ignores it and runs as a plain blocking read on the IO thread.
        io((scope, cont) -> orderDao.insertOrder(order, cont));
        List<Order> orders = io((scope, cont) -> orderDao.getAllOrders());
        assertEquals(1, orders.size());
        assertEquals(order.getOrderId(), orders.get(0).getOrderId());
        assertEquals("23.50", orders.get(0).getDriverTotalIncome());

        RetryQueueItem item = new RetryQueueItem(0, "batch-1", "{\"orders\":[]}", "api/v1/orders/sync",
                0, 3, "PENDING", 0, System.currentTimeMillis(), null);
        io((scope, cont) -> retryQueueDao.insert(item, cont));
        // Asks for items pending as of now; the single item inserted above must be the only one
        // returned, with its batch id and body unchanged.
        List<RetryQueueItem> pending = io((scope, cont) -> retryQueueDao.getPendingItems(System.currentTimeMillis(), cont));
        assertEquals(1, pending.size());
        assertEquals("batch-1", pending.get(0).getBatchId());
        assertEquals("{\"orders\":[]}", pending.get(0).getRequestBody());
    }

    @Test
    public void migrationFrom37KeepsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file at version 37: the orders table has no sourceImageIndexes yet and the order was
        // saved as a DETAIL page.
        AppDatabase db = EncryptedDatabaseFactory.create(context, new DatabaseKeyProvider(context));
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
        Order order = new Order();
        io((scope, cont) -> db.orderDao().insertOrder(order, cont));
        // Reads the CREATE TABLE text that version 38 uses for orders, so the older table can be
        // built from it.
        Cursor cursor = sqlite.query("SELECT sql FROM sqlite_master WHERE name = ?", new Object[]{"orders"});
        cursor.moveToFirst();
        String create38 = cursor.getString(0);
        cursor.close();
        sqlite.execSQL("UPDATE orders SET screenType = 'DETAIL'");
        sqlite.execSQL("ALTER TABLE orders RENAME TO orders_v38");
        // Builds the orders table again from the version-38 text with the sourceImageIndexes
        // column removed.
        sqlite.execSQL(create38.replace(", `sourceImageIndexes` TEXT NOT NULL", ""));
        StringBuilder columns = new StringBuilder();
        cursor = sqlite.query("PRAGMA table_info(orders)");
        while (cursor.moveToNext()) {
            // Joins the columns of the new table as backtick-quoted names with commas between
            // them, for example `orderId`,`screenType`, so the copy below moves only columns both
            // tables have.
            columns.append(columns.length() == 0 ? "" : ",").append('`').append(cursor.getString(1)).append('`');
        }
        cursor.close();
        sqlite.execSQL("INSERT INTO orders (" + columns + ") SELECT " + columns + " FROM orders_v38");
        sqlite.execSQL("DROP TABLE orders_v38");
        // Setting version 37 and closing makes the next open run the 37-to-38 migration.
        sqlite.setVersion(37);
        db.close();

        AppDatabase reopened = EncryptedDatabaseFactory.create(context, new DatabaseKeyProvider(context));
        List<Order> orders = io((scope, cont) -> reopened.orderDao().getAllOrders());
        assertEquals(38, reopened.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals(1, orders.size());
        assertEquals(order.getOrderId(), orders.get(0).getOrderId());
        // The migration rewrites the DETAIL screen type saved at version 37 to SETTLEMENT.
        assertEquals("SETTLEMENT", orders.get(0).getScreenType().name());
        // The column added by the migration is filled with an empty string on the existing row.
        assertEquals("", orders.get(0).getSourceImageIndexes());
        reopened.close();
    }
}
