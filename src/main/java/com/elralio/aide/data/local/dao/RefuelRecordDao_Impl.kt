/*
 * Implements RefuelRecordDao on a RoomDatabase, with two write paths and three read paths. One
 * write upserts a whole refuel row and the other sets one row's isSynced flag to 1. The reads
 * return one driver's rows newest first, capped by a limit or bounded by a time window, or all
 * unsynced rows. Writes go through CoroutinesRoom.execute with the transaction flag true and open
 * an explicit transaction. Reads pass false and a CancellationSignal, so cancelling the calling
 * coroutine can stop the query. Each read maps columns by name into RefuelRecord, storing isSynced
 * as 1 or 0.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elralio.aide.data.model.RefuelRecord
import java.util.concurrent.Callable

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL"
)
public class RefuelRecordDao_Impl(
    __db: RoomDatabase,
) : RefuelRecordDao {
    /**
     * Every method runs its work against this database, and the adapter and shared statement below
     * are bound to it.
     */
    private val __db: RoomDatabase

    /**
     * Because the statement is INSERT OR REPLACE, a record that collides with a stored row on a
     * unique or primary key replaces that row wholesale instead of failing, which includes
     * resetting isSynced to whatever the record holds.
     */
    private val __insertionAdapterOfRefuelRecord: EntityInsertionAdapter<RefuelRecord>

    /**
     * This one UPDATE is reused across calls, so each use must acquire, bind and release it, as
     * markSynced does.
     */
    private val __preparedStmtOfMarkSynced: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfRefuelRecord = object : EntityInsertionAdapter<RefuelRecord>(__db) {
            // The order of columns here fixes the meaning of placeholders 1 to 8, which bind below
            // fills by position.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `refuel_records` (`id`,`mileage`,`cost`,`timestamp`,`driverUid`,`energyType`,`isSynced`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?)"

            // Indexes follow createQuery: 1 is id, 2 is mileage, and so on up to 8, which is
            // lastModifiedTime. Reordering one side without the other writes values into the wrong
            // columns with no error.
            protected override fun bind(statement: SupportSQLiteStatement, entity: RefuelRecord) {
                statement.bindString(1, entity.id)
                statement.bindDouble(2, entity.mileage)
                statement.bindDouble(3, entity.cost)
                statement.bindLong(4, entity.timestamp)
                statement.bindString(5, entity.driverUid)
                statement.bindString(6, entity.energyType)
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // turn any nonzero value back into true, and getUnsyncedRecords filters on 0.
                val _tmp: Int = if (entity.isSynced) 1 else 0
                statement.bindLong(7, _tmp.toLong())
                statement.bindLong(8, entity.lastModifiedTime)
            }
        }
        this.__preparedStmtOfMarkSynced = object : SharedSQLiteStatement(__db) {
            // Matching on id touches only the row with that id. An id that has no row updates zero
            // rows and raises nothing.
            public override fun createQuery(): String = "UPDATE refuel_records SET isSynced = 1 WHERE id = ?"
        }
    }

    /**
     * The single upsert runs inside a transaction. If insert throws before
     * setTransactionSuccessful, endTransaction in the finally rolls the change back.
     */
    public override suspend fun insert(record: RefuelRecord): Unit = CoroutinesRoom.execute(__db,
            true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfRefuelRecord.insert(record)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun markSynced(id: String): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // The statement is acquired before binding. The outer finally releases it even when
            // the transaction throws, so the next call can reuse it.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkSynced.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, id)
            try {
                __db.beginTransaction()
                try {
                    // The affected-row count is discarded, so a caller cannot tell an unknown id
                    // from a successful update.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfMarkSynced.release(_stmt)
            }
        }
    })

    /**
     * Returns at most limit rows for driverUid, largest timestamp first. For example, limit 5 with
     * 12 matching rows gives the 5 newest. SQLite treats a negative LIMIT as no limit.
     */
    public override suspend fun getRecentRecords(driverUid: String, limit: Int): List<RefuelRecord> {
        val _sql: String = "SELECT * FROM refuel_records WHERE driverUid = ? ORDER BY timestamp DESC LIMIT ?"
        // The 2 is the number of ? placeholders. The query object is pooled and goes back to the
        // pool in the finally below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, driverUid)
        _argIndex = 2
        _statement.bindLong(_argIndex, limit.toLong())
        // The same signal goes to execute and to query, so cancellation can interrupt the cursor
        // read itself and not only the wait for it.
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                object : Callable<List<RefuelRecord>> {
            public override fun call(): List<RefuelRecord> {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    // Indexes are resolved by name once, before the loop, so the column order of
                    // SELECT * does not matter. A missing column throws instead of yielding a
                    // wrong value.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor,
                            "mileage")
                    val _cursorIndexOfCost: Int = getColumnIndexOrThrow(_cursor, "cost")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor,
                            "timestamp")
                    val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor,
                            "driverUid")
                    val _cursorIndexOfEnergyType: Int = getColumnIndexOrThrow(_cursor,
                            "energyType")
                    val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor,
                            "isSynced")
                    val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor,
                            "lastModifiedTime")
                    // The list is presized to the row count. No matching rows gives an empty list,
                    // never null.
                    val _result: MutableList<RefuelRecord> = ArrayList<RefuelRecord>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: RefuelRecord
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpMileage: Double
                        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
                        val _tmpCost: Double
                        _tmpCost = _cursor.getDouble(_cursorIndexOfCost)
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmpDriverUid: String
                        _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
                        val _tmpEnergyType: String
                        _tmpEnergyType = _cursor.getString(_cursorIndexOfEnergyType)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
                        // Any nonzero stored value counts as synced, matching the 1/0 written by
                        // the insertion adapter.
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastModifiedTime: Long
                        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
                        _item = RefuelRecord(_tmpId,_tmpMileage,_tmpCost,_tmpTimestamp,_tmpDriverUid,_tmpEnergyType,_tmpIsSynced,_tmpLastModifiedTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed first and the query object released after. The released
                    // object may be handed to another caller, so it must not be touched
                    // afterwards.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * BETWEEN includes both ends. With startTime 1000 and endTime 2000, rows stamped 1000 and 2000
     * are both returned. If startTime is greater than endTime, nothing matches and the list is
     * empty. There is no LIMIT, so the whole window is loaded at once.
     */
    public override suspend fun getRecordsByTimeRange(
        driverUid: String,
        startTime: Long,
        endTime: Long,
    ): List<RefuelRecord> {
        val _sql: String = "SELECT * FROM refuel_records WHERE driverUid = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC"
        // The 3 counts the placeholders, which are driverUid, startTime and endTime in that order.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, driverUid)
        _argIndex = 2
        _statement.bindLong(_argIndex, startTime)
        _argIndex = 3
        _statement.bindLong(_argIndex, endTime)
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                object : Callable<List<RefuelRecord>> {
            public override fun call(): List<RefuelRecord> {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor,
                            "mileage")
                    val _cursorIndexOfCost: Int = getColumnIndexOrThrow(_cursor, "cost")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor,
                            "timestamp")
                    val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor,
                            "driverUid")
                    val _cursorIndexOfEnergyType: Int = getColumnIndexOrThrow(_cursor,
                            "energyType")
                    val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor,
                            "isSynced")
                    val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor,
                            "lastModifiedTime")
                    // Rows are built with the same column mapping as getRecentRecords, so a change
                    // to RefuelRecord's fields must be made in all three readers.
                    val _result: MutableList<RefuelRecord> = ArrayList<RefuelRecord>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: RefuelRecord
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpMileage: Double
                        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
                        val _tmpCost: Double
                        _tmpCost = _cursor.getDouble(_cursorIndexOfCost)
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmpDriverUid: String
                        _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
                        val _tmpEnergyType: String
                        _tmpEnergyType = _cursor.getString(_cursorIndexOfEnergyType)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastModifiedTime: Long
                        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
                        _item = RefuelRecord(_tmpId,_tmpMileage,_tmpCost,_tmpTimestamp,_tmpDriverUid,_tmpEnergyType,_tmpIsSynced,_tmpLastModifiedTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Covers every driver and has no ORDER BY, so row order is whatever SQLite returns. A row
     * leaves this result once markSynced sets its flag to 1, or once an upsert stores it with
     * isSynced true.
     */
    public override suspend fun getUnsyncedRecords(): List<RefuelRecord> {
        val _sql: String = "SELECT * FROM refuel_records WHERE isSynced = 0"
        // Zero arguments, because the filter value 0 is written into the SQL itself.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                object : Callable<List<RefuelRecord>> {
            public override fun call(): List<RefuelRecord> {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor,
                            "mileage")
                    val _cursorIndexOfCost: Int = getColumnIndexOrThrow(_cursor, "cost")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor,
                            "timestamp")
                    val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor,
                            "driverUid")
                    val _cursorIndexOfEnergyType: Int = getColumnIndexOrThrow(_cursor,
                            "energyType")
                    val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor,
                            "isSynced")
                    val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor,
                            "lastModifiedTime")
                    val _result: MutableList<RefuelRecord> = ArrayList<RefuelRecord>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: RefuelRecord
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpMileage: Double
                        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
                        val _tmpCost: Double
                        _tmpCost = _cursor.getDouble(_cursorIndexOfCost)
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmpDriverUid: String
                        _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
                        val _tmpEnergyType: String
                        _tmpEnergyType = _cursor.getString(_cursorIndexOfEnergyType)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastModifiedTime: Long
                        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
                        _item = RefuelRecord(_tmpId,_tmpMileage,_tmpCost,_tmpTimestamp,_tmpDriverUid,_tmpEnergyType,_tmpIsSynced,_tmpLastModifiedTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    public companion object {
        /**
         * The list is empty because every RefuelRecord field is a String, Double, Long or Boolean,
         * which bind directly as text, real or integer.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
