/*
 * Stores and reads queued retry requests in the retry_queue table through Room. Each row holds a
 * batch id, request body, endpoint, retry counters, a status string, a next-retry time, a creation
 * time and an optional last error. The constructor builds the insert, update and delete adapters
 * and two reusable delete statements once, and every later call reuses them against the same
 * database. Writes run through CoroutinesRoom.execute with an explicit begin, mark-successful and
 * end sequence, so an exception rolls the change back. Reads acquire a pooled query, turn each
 * cursor row into a RetryQueueItem, and close the cursor and release the query in finally.
 */
package com.elralio.aide.data.local.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elralio.aide.data.model.RetryQueueItem

/**
 * RetryQueue DAO 实现
 *
 * Room DAO，提供重试队列相关的数据库操作
 *
 * @property db RoomDatabase 数据库实例
 */
class RetryQueueDao_Impl(
    __db: RoomDatabase,
) : RetryQueueDao {
    /**
     * Database that every method in this DAO runs its transactions and queries on.
     */
    private val db: RoomDatabase

    /**
     * Writes whole rows for insert(); one adapter instance serves every call.
     */
    private val __insertionAdapterOfRetryQueueItem: EntityInsertionAdapter<RetryQueueItem>

    /**
     * Removes a row matched by id alone, so the other fields of the passed item play no part.
     */
    private val __deletionAdapterOfRetryQueueItem: EntityDeletionOrUpdateAdapter<RetryQueueItem>

    /**
     * Rewrites every column of the row whose id matches the passed item.
     */
    private val __updateAdapterOfRetryQueueItem: EntityDeletionOrUpdateAdapter<RetryQueueItem>

    /**
     * Reusable statement for deleteByBatchId; each acquire must be paired with a release so the
     * next call can take it again.
     */
    private val __preparedStmtOfDeleteByBatchId: SharedSQLiteStatement

    /**
     * Reusable statement for cleanCompleted, with the same paired acquire and release as the batch
     * delete.
     */
    private val __preparedStmtOfCleanCompleted: SharedSQLiteStatement

    init {
        db = __db
        __insertionAdapterOfRetryQueueItem = object : EntityInsertionAdapter<RetryQueueItem>(__db) {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid, while a
            // non-zero id is kept. With OR REPLACE, a non-zero id that already exists overwrites
            // that row. Example: id 0 gets a fresh id such as 7, and a second insert with id 7
            // replaces row 7.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `retry_queue` (`id`,`batchId`,`requestBody`,`endpoint`,`retryCount`,`maxRetries`,`status`,`nextRetryTime`,`createdAt`,`lastError`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: RetryQueueItem,
            ) {
                // Bind positions follow the column list in the INSERT text, so the ten
                // placeholders must keep that order and adding a column means changing both.
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.batchId)
                statement.bindString(3, entity.requestBody)
                statement.bindString(4, entity.endpoint)
                statement.bindLong(5, entity.retryCount.toLong())
                statement.bindLong(6, entity.maxRetries.toLong())
                statement.bindString(7, entity.status)
                statement.bindLong(8, entity.nextRetryTime)
                statement.bindLong(9, entity.createdAt)
                // lastError is the only field bound conditionally; null is written as SQL NULL,
                // and the queries below read it back as null.
                if (entity.lastError == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.lastError)
                }
            }
        }
        __deletionAdapterOfRetryQueueItem = object : EntityDeletionOrUpdateAdapter<RetryQueueItem>(__db) {
            override fun createQuery(): String = "DELETE FROM `retry_queue` WHERE `id` = ?"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: RetryQueueItem,
            ) {
                statement.bindLong(1, entity.id)
            }
        }
        __updateAdapterOfRetryQueueItem = object : EntityDeletionOrUpdateAdapter<RetryQueueItem>(__db) {
            // Placeholder 11 is the WHERE id and gets the same value as placeholder 1, so the row
            // keeps its id. If no row has that id, nothing changes and no error is raised. OR
            // ABORT makes a constraint violation abort this statement.
            override fun createQuery(): String = "UPDATE OR ABORT `retry_queue` SET `id` = ?,`batchId` = ?,`requestBody` = ?,`endpoint` = ?,`retryCount` = ?,`maxRetries` = ?,`status` = ?,`nextRetryTime` = ?,`createdAt` = ?,`lastError` = ? WHERE `id` = ?"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: RetryQueueItem,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.batchId)
                statement.bindString(3, entity.requestBody)
                statement.bindString(4, entity.endpoint)
                statement.bindLong(5, entity.retryCount.toLong())
                statement.bindLong(6, entity.maxRetries.toLong())
                statement.bindString(7, entity.status)
                statement.bindLong(8, entity.nextRetryTime)
                statement.bindLong(9, entity.createdAt)
                if (entity.lastError == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.lastError)
                }
                statement.bindLong(11, entity.id)
            }
        }
        __preparedStmtOfDeleteByBatchId = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM retry_queue WHERE batchId = ?"
        }
        __preparedStmtOfCleanCompleted = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM retry_queue WHERE status = 'COMPLETED' AND createdAt < ?"
        }
    }

    /**
     * Returns the rowid SQLite reports for the inserted row, which is the newly assigned id when
     * the item's id was 0. The explicit begin and end pair decides the commit: if
     * setTransactionSuccessful is skipped, endTransaction rolls the insert back.
     */
    override suspend fun insert(item: RetryQueueItem): Long = CoroutinesRoom.execute(
        db, true,
        object : java.util.concurrent.Callable<Long> {
            override fun call(): Long {
                db.beginTransaction()
                try {
                    val result = __insertionAdapterOfRetryQueueItem.insertAndReturnId(item)
                    db.setTransactionSuccessful()
                    return result
                } finally {
                    db.endTransaction()
                }
            }
        },
    )

    /**
     * An exception from the adapter skips setTransactionSuccessful, so endTransaction in finally
     * rolls the update back. The count of changed rows that handle returns is discarded.
     */
    override suspend fun update(item: RetryQueueItem) = CoroutinesRoom.execute(
        db, true,
        object : java.util.concurrent.Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                try {
                    __updateAdapterOfRetryQueueItem.handle(item)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        },
    )

    /**
     * Deletes by the item's id; an id that is not in the table deletes nothing and does not throw.
     */
    override suspend fun delete(item: RetryQueueItem) = CoroutinesRoom.execute(
        db, true,
        object : java.util.concurrent.Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                try {
                    __deletionAdapterOfRetryQueueItem.handle(item)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        },
    )

    /**
     * Returns every row whose batchId matches exactly, in no stated order, or an empty list when
     * none match.
     */
    override suspend fun getByBatchId(batchId: String): List<RetryQueueItem> {
        val _sql = "SELECT * FROM retry_queue WHERE batchId = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, batchId)
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            db, false,
            _cancellationSignal,
            object : java.util.concurrent.Callable<List<RetryQueueItem>> {
                override fun call(): List<RetryQueueItem> {
                    // Column indexes are looked up by name once before the loop, and
                    // getColumnIndexOrThrow fails if any column is missing, so a renamed column
                    // shows up here and not as misread data.
                    val _cursor = query(db, _statement, false, null)
                    return try {
                        val _idIndex: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _batchIdIndex: Int = getColumnIndexOrThrow(_cursor, "batchId")
                        val _requestBodyIndex: Int = getColumnIndexOrThrow(_cursor, "requestBody")
                        val _endpointIndex: Int = getColumnIndexOrThrow(_cursor, "endpoint")
                        val _retryCountIndex: Int = getColumnIndexOrThrow(_cursor, "retryCount")
                        val _maxRetriesIndex: Int = getColumnIndexOrThrow(_cursor, "maxRetries")
                        val _statusIndex: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _nextRetryTimeIndex: Int = getColumnIndexOrThrow(_cursor, "nextRetryTime")
                        val _createdAtIndex: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                        val _lastErrorIndex: Int = getColumnIndexOrThrow(_cursor, "lastError")
                        // The cursor's row count is used only to size the list up front.
                        val _result: MutableList<RetryQueueItem> = ArrayList(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: RetryQueueItem
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_idIndex)
                            val _tmpBatchId: String
                            _tmpBatchId = _cursor.getString(_batchIdIndex)
                            val _tmpRequestBody: String
                            _tmpRequestBody = _cursor.getString(_requestBodyIndex)
                            val _tmpEndpoint: String
                            _tmpEndpoint = _cursor.getString(_endpointIndex)
                            val _tmpRetryCount: Int
                            _tmpRetryCount = _cursor.getInt(_retryCountIndex)
                            val _tmpMaxRetries: Int
                            _tmpMaxRetries = _cursor.getInt(_maxRetriesIndex)
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getString(_statusIndex)
                            val _tmpNextRetryTime: Long
                            _tmpNextRetryTime = _cursor.getLong(_nextRetryTimeIndex)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_createdAtIndex)
                            // Checked with isNull first because lastError is the one column that
                            // may hold NULL; the others are read directly.
                            val _tmpLastError: kotlin.String?
                            if (_cursor.isNull(_lastErrorIndex)) {
                                _tmpLastError = null
                            } else {
                                _tmpLastError = _cursor.getString(_lastErrorIndex)
                            }
                            // Arguments are passed by position, so their order must match the
                            // RetryQueueItem constructor's parameter order.
                            _item = RetryQueueItem(
                                _tmpId,
                                _tmpBatchId,
                                _tmpRequestBody,
                                _tmpEndpoint,
                                _tmpRetryCount,
                                _tmpMaxRetries,
                                _tmpStatus,
                                _tmpNextRetryTime,
                                _tmpCreatedAt,
                                _tmpLastError,
                            )
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        // The cursor is closed and the pooled query released even when the row
                        // mapping throws, so the query object goes back to Room's pool.
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    override suspend fun getPendingItems(nowTime: Long): List<RetryQueueItem> {
        // Only PENDING rows whose nextRetryTime is at or before nowTime are due, and ascending
        // order puts the earliest-due first. Example: with nowTime 1000, rows due at 900 and 1000
        // come back in that order, and a row due at 1001 is left out.
        val _sql = "SELECT * FROM retry_queue WHERE status = 'PENDING' AND nextRetryTime <= ? ORDER BY nextRetryTime ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, nowTime)
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            db, false,
            _cancellationSignal,
            object : java.util.concurrent.Callable<List<RetryQueueItem>> {
                override fun call(): List<RetryQueueItem> {
                    val _cursor = query(db, _statement, false, null)
                    return try {
                        val _idIndex: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _batchIdIndex: Int = getColumnIndexOrThrow(_cursor, "batchId")
                        val _requestBodyIndex: Int = getColumnIndexOrThrow(_cursor, "requestBody")
                        val _endpointIndex: Int = getColumnIndexOrThrow(_cursor, "endpoint")
                        val _retryCountIndex: Int = getColumnIndexOrThrow(_cursor, "retryCount")
                        val _maxRetriesIndex: Int = getColumnIndexOrThrow(_cursor, "maxRetries")
                        val _statusIndex: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _nextRetryTimeIndex: Int = getColumnIndexOrThrow(_cursor, "nextRetryTime")
                        val _createdAtIndex: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                        val _lastErrorIndex: Int = getColumnIndexOrThrow(_cursor, "lastError")
                        val _result: MutableList<RetryQueueItem> = ArrayList(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: RetryQueueItem
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_idIndex)
                            val _tmpBatchId: String
                            _tmpBatchId = _cursor.getString(_batchIdIndex)
                            val _tmpRequestBody: String
                            _tmpRequestBody = _cursor.getString(_requestBodyIndex)
                            val _tmpEndpoint: String
                            _tmpEndpoint = _cursor.getString(_endpointIndex)
                            val _tmpRetryCount: Int
                            _tmpRetryCount = _cursor.getInt(_retryCountIndex)
                            val _tmpMaxRetries: Int
                            _tmpMaxRetries = _cursor.getInt(_maxRetriesIndex)
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getString(_statusIndex)
                            val _tmpNextRetryTime: Long
                            _tmpNextRetryTime = _cursor.getLong(_nextRetryTimeIndex)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_createdAtIndex)
                            val _tmpLastError: kotlin.String?
                            if (_cursor.isNull(_lastErrorIndex)) {
                                _tmpLastError = null
                            } else {
                                _tmpLastError = _cursor.getString(_lastErrorIndex)
                            }
                            _item = RetryQueueItem(
                                _tmpId,
                                _tmpBatchId,
                                _tmpRequestBody,
                                _tmpEndpoint,
                                _tmpRetryCount,
                                _tmpMaxRetries,
                                _tmpStatus,
                                _tmpNextRetryTime,
                                _tmpCreatedAt,
                                _tmpLastError,
                            )
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * COUNT(*) yields one row even for an empty queue, so an empty queue returns 0 from the count
     * itself. The moveToFirst fallback to 0 covers only a cursor with no rows.
     */
    override suspend fun getPendingCount(): Int {
        val _sql = "SELECT COUNT(*) FROM retry_queue WHERE status = 'PENDING'"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            db, false,
            _cancellationSignal,
            object : java.util.concurrent.Callable<Int> {
                override fun call(): Int {
                    val _cursor = query(db, _statement, false, null)
                    return try {
                        val _result: Int
                        if (_cursor.moveToFirst()) {
                            _result = _cursor.getInt(0)
                        } else {
                            _result = 0
                        }
                        _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * Removes all rows of one batch in a single statement; a batch with no rows deletes nothing.
     * The argument is bound before the transaction starts, and the statement is released in the
     * outer finally even if the transaction throws.
     */
    override suspend fun deleteByBatchId(batchId: String) = CoroutinesRoom.execute(
        db, true,
        object : java.util.concurrent.Callable<Unit> {
            override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByBatchId.acquire()
                var _argIndex = 1
                _stmt.bindString(_argIndex, batchId)
                try {
                    db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfDeleteByBatchId.release(_stmt)
                }
            }
        },
    )

    /**
     * Counts only rows whose status is exactly the string FAILED; PENDING and COMPLETED rows are
     * excluded.
     */
    override suspend fun getFailedCount(): Int {
        val _sql = "SELECT COUNT(*) FROM retry_queue WHERE status = 'FAILED'"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            db, false,
            _cancellationSignal,
            object : java.util.concurrent.Callable<Int> {
                override fun call(): Int {
                    val _cursor = query(db, _statement, false, null)
                    return try {
                        val _result: Int
                        if (_cursor.moveToFirst()) {
                            _result = _cursor.getInt(0)
                        } else {
                            _result = 0
                        }
                        _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * Deletes only COMPLETED rows created strictly before beforeTime, so PENDING and FAILED rows
     * stay regardless of age. Example: beforeTime 500 removes a COMPLETED row with createdAt 499
     * but keeps one with createdAt 500.
     */
    override suspend fun cleanCompleted(beforeTime: Long) = CoroutinesRoom.execute(
        db, true,
        object : java.util.concurrent.Callable<Unit> {
            override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfCleanCompleted.acquire()
                var _argIndex = 1
                _stmt.bindLong(_argIndex, beforeTime)
                try {
                    db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfCleanCompleted.release(_stmt)
                }
            }
        },
    )

    companion object {
        // Returns an empty list: every column here is bound and read with the plain long, int and
        // string accessors, so no converter classes are named.
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
