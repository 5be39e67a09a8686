/*
 * Implements DraftOrderDao on Room's runtime classes, binding SQL parameters by position and
 * mapping cursor rows to DraftOrderEntity. Writes with fixed SQL reuse SharedSQLiteStatement
 * objects built once in init; each call acquires one, binds its arguments, runs it inside a
 * transaction and releases it in finally. Reads take a pooled RoomSQLiteQuery, run through
 * CoroutinesRoom.execute with a CancellationSignal, and close the cursor and release the query
 * when done. The IN-list delete differs: its SQL depends on the list length, so it is built and
 * compiled on each call.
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
import androidx.room.util.appendPlaceholders
import com.elralio.aide.data.model.DraftOrderEntity
import java.util.concurrent.Callable

/**
 * Takes the RoomDatabase whose statements and transactions every method uses.
 */
class DraftOrderDao_Impl(
  __db: RoomDatabase,
) : DraftOrderDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement used by insert; it is created once and reused for every
   * call.
   */
  private val __insertionAdapterOfDraftOrderEntity: EntityInsertionAdapter<DraftOrderEntity>

  private val __preparedStmtOfDeleteBySessionId: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByAnchorKeyPattern: SharedSQLiteStatement

  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Shared statements like this one are reused across calls, so each use must acquire it and
   * release it afterwards.
   */
  private val __preparedStmtOfUpdateUserAction: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfDraftOrderEntity = object : EntityInsertionAdapter<DraftOrderEntity>(__db) {
      // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a new rowid; any other id
      // is kept and, under OR REPLACE, replaces a conflicting row.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `draft_orders` (`id`,`session_id`,`order_json`,`status`,`user_action`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Binding indexes 1 to 6 follow the column order in createQuery, and every text field goes
      // through bindString, so those fields must be non-null.
      public override fun bind(statement: SupportSQLiteStatement, entity: DraftOrderEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.sessionId)
        statement.bindString(3, entity.orderJson)
        statement.bindString(4, entity.status)
        statement.bindString(5, entity.userAction)
        statement.bindLong(6, entity.timestamp)
      }
    }
    this.__preparedStmtOfDeleteBySessionId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM draft_orders WHERE session_id = ?"
    }
    this.__preparedStmtOfDeleteByAnchorKeyPattern = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM draft_orders WHERE order_json LIKE ?"
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM draft_orders WHERE id = ?"
    }
    this.__preparedStmtOfUpdateUserAction = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE draft_orders SET user_action = ?, timestamp = ? WHERE id = ?"
    }
  }

  /**
   * The true flag marks a write. The transaction commits only if setTransactionSuccessful runs
   * before endTransaction, so an exception from the insert rolls it back.
   */
  public override suspend fun insert(draft: DraftOrderEntity): Long = CoroutinesRoom.execute(__db, true, Callable<Long> {
    __db.beginTransaction()
    try {
      // Returns the rowid SQLite assigned, which is the given id when that id is nonzero.
      val _result: Long = __insertionAdapterOfDraftOrderEntity.insertAndReturnId(draft)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateUserAction(
    id: Long,
    userAction: String,
    timestamp: Long,
  ): Unit {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      // acquire hands out the shared compiled statement, and the outer finally releases it even
      // when the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateUserAction.acquire()
      var _argIndex: Int = 1
      // Placeholders are bound in SQL order (user_action, timestamp, id), not in the order of the
      // method's parameters.
      _stmt.bindString(_argIndex, userAction)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateUserAction.release(_stmt)
      }
    })
  }

  public override suspend fun getBySessionId(sessionId: String): List<DraftOrderEntity> {
    val _sql: String = "SELECT * FROM draft_orders WHERE session_id = ? ORDER BY timestamp ASC"
    // Pooled query holding one argument; it is released in the finally below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, sessionId)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false means this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<DraftOrderEntity>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // Column positions are looked up by name once per call, and a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "session_id")
        val _columnIndexOfOrderJson: Int = getColumnIndexOrThrow(_cursor, "order_json")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
        val _columnIndexOfUserAction: Int = getColumnIndexOrThrow(_cursor, "user_action")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
        // Presized to the cursor's row count.
        val _result: MutableList<DraftOrderEntity> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: DraftOrderEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(_columnIndexOfId)
          val _tmpSessionId: String
          // A NULL in any text column throws here, because the value is assigned to a non-null
          // String.
          _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
          val _tmpOrderJson: String
          _tmpOrderJson = _cursor.getString(_columnIndexOfOrderJson)
          val _tmpStatus: String
          _tmpStatus = _cursor.getString(_columnIndexOfStatus)
          val _tmpUserAction: String
          _tmpUserAction = _cursor.getString(_columnIndexOfUserAction)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
          // Arguments are passed by position: id, sessionId, orderJson, status, userAction,
          // timestamp.
          _item = DraftOrderEntity(_tmpId,_tmpSessionId,_tmpOrderJson,_tmpStatus,_tmpUserAction,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing the cursor and releasing the pooled query happen even when mapping a row fails.
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun getPendingLaterDrafts(): List<DraftOrderEntity> {
    val _sql: String = "SELECT * FROM draft_orders WHERE user_action = 'PENDING_LATER' ORDER BY timestamp DESC"
    // Takes zero arguments because the PENDING_LATER filter is part of the SQL text.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<DraftOrderEntity>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "session_id")
        val _columnIndexOfOrderJson: Int = getColumnIndexOrThrow(_cursor, "order_json")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
        val _columnIndexOfUserAction: Int = getColumnIndexOrThrow(_cursor, "user_action")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
        val _result: MutableList<DraftOrderEntity> = ArrayList(_cursor.count)
        // Maps rows the same way as getBySessionId, but the rows come back newest first.
        while (_cursor.moveToNext()) {
          val _item: DraftOrderEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(_columnIndexOfId)
          val _tmpSessionId: String
          _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
          val _tmpOrderJson: String
          _tmpOrderJson = _cursor.getString(_columnIndexOfOrderJson)
          val _tmpStatus: String
          _tmpStatus = _cursor.getString(_columnIndexOfStatus)
          val _tmpUserAction: String
          _tmpUserAction = _cursor.getString(_columnIndexOfUserAction)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
          _item = DraftOrderEntity(_tmpId,_tmpSessionId,_tmpOrderJson,_tmpStatus,_tmpUserAction,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Follows the same acquire, bind, transaction and release steps as updateUserAction, with the
   * session id as the only argument.
   */
  public override suspend fun deleteBySessionId(sessionId: String): Unit {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBySessionId.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, sessionId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteBySessionId.release(_stmt)
      }
    })
  }

  public override suspend fun deleteByAnchorKeyPattern(anchorKeyPattern: String): Unit {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByAnchorKeyPattern.acquire()
      var _argIndex: Int = 1
      // The pattern is bound as it is, so any wildcards come from the caller.
      _stmt.bindString(_argIndex, anchorKeyPattern)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByAnchorKeyPattern.release(_stmt)
      }
    })
  }

  public override suspend fun deleteById(id: Long): Unit {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      // An id with no row deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    })
  }

  public override suspend fun deleteBySessionIdAndStatuses(sessionId: String,
      statuses: List<String>): Unit {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      // The SQL is rebuilt on each call because the number of placeholders follows statuses.size.
      val _stringBuilder: StringBuilder = StringBuilder("DELETE FROM draft_orders WHERE session_id = ? AND status IN (")
      val _inputSize: Int = statuses.size
      // One "?" placeholder per status value
      appendPlaceholders(_stringBuilder, _inputSize)
      // For statuses ["A","B"] the text ends in "status IN (?,?)"; an empty list gives "IN ()",
      // which SQLite accepts and matches no rows.
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled here instead of taken from a shared statement, since its text varies from call to
      // call.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, sessionId)
      // The session id takes slot 1, so statuses fill slots 2 onward; two statuses use slots 2 and
      // 3.
      _argIndex = 2
      for (_item: String in statuses) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      // The transaction wraps only the execution; the SQL is built and bound before it begins.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * No type converters are needed, since every column maps straight to a String or a Long.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
