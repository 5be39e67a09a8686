/*
 * Stores and reads `Conversation` rows in the `conversations` table of one RoomDatabase. It also
 * converts each row's columns to and from the entity's fields. Every write goes through
 * CoroutinesRoom.execute with the transaction flag set, and wraps its statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown error rolls that
 * write back. Every read binds its arguments into a pooled RoomSQLiteQuery, walks the cursor with
 * column indexes looked up by name, and builds entities in a fixed constructor order. The adapters
 * and shared statements are built once in init and reused by every call. Each acquire of a shared
 * statement is paired with a release in a finally block. The Flow read keeps its query alive and
 * re-runs it whenever the table changes.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow

import com.elralio.aide.data.model.Conversation



import java.util.ArrayList
import java.util.concurrent.Callable





/**
 * Implements ConversationDao over the single RoomDatabase passed to the constructor. All adapters
 * and shared statements below are tied to that same database, so they share its transactions and
 * its table-change tracking.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against. Room also
   * uses it to notify Flow collectors when the `conversations` table changes.
   */
  private val __db: RoomDatabase

  /**
   * Reusable insert statement for whole entities. It is compiled once here and then rebound with
   * each entity that insert() passes in.
   */
  private val __insertionAdapterOfConversation: EntityInsertionAdapter<Conversation>

  /**
   * Reusable delete statement that matches a row on its id alone. The other fields of the entity
   * it is given play no part in the match.
   */
  private val __deletionAdapterOfConversation: EntityDeletionOrUpdateAdapter<Conversation>

  /**
   * Reusable full-row update statement. It rewrites every column of the row whose id matches the
   * entity's id.
   */
  private val __updateAdapterOfConversation: EntityDeletionOrUpdateAdapter<Conversation>

  /**
   * Shared delete statement that removes rows by expiry time. Acquire and release must be paired
   * so the next caller can reuse the compiled statement.
   */
  private val __preparedStmtOfDeleteExpiredConversations: SharedSQLiteStatement

  /**
   * Shared delete statement that removes every row for one driverUUID, used by deleteAllByDriver.
   */
  private val __preparedStmtOfDeleteAllByDriver: SharedSQLiteStatement

  /**
   * Shared statement that sets the synced flag on one row by id, used by markSynced; the batch
   * version builds its own statement instead.
   */
  private val __preparedStmtOfMarkSynced: SharedSQLiteStatement

  init {
    this.__db = __db
    // Builds the insert adapter. Its bind method must write the 13 values in exactly the column
    // order given by createQuery.
    this.__insertionAdapterOfConversation = object : EntityInsertionAdapter<Conversation>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when id is the
      // integer primary key. For example, an entity with id 0 gets a new key, while one with id 7
      // goes in as 7. OR REPLACE removes any existing row that clashes on a key or unique column
      // before it inserts the new one, so inserting id 7 again overwrites that row instead of
      // failing.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `conversations` (`id`,`driverUUID`,`userUtterance`,`intent`,`slots`,`systemResponse`,`timestamp`,`expireAt`,`isMultiTurn`,`sessionId`,`skillName`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 13 follow the column list of the INSERT. Moving a column in the SQL without
      // moving its bind call here would put values into the wrong columns, with no error.
      public override fun bind(statement: SupportSQLiteStatement, entity: Conversation) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.userUtterance)
        statement.bindString(4, entity.intent)
        statement.bindString(5, entity.slots)
        statement.bindString(6, entity.systemResponse)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.expireAt)
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0. The read paths
        // turn any nonzero value back into true.
        val _tmp: Int = if (entity.isMultiTurn) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.sessionId)
        statement.bindString(11, entity.skillName)
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindLong(13, entity.lastModifiedTime)
      }
    }
    // Builds the delete adapter. Only entity.id is bound, so a stale copy of an entity still
    // deletes the current row that has the same id.
    this.__deletionAdapterOfConversation = object : EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      public override fun createQuery(): String = "DELETE FROM `conversations` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: Conversation) {
        statement.bindLong(1, entity.id)
      }
    }
    // Builds the update adapter. OR ABORT means a constraint violation stops this statement,
    // undoes its changes and throws, so the caller's transaction is not committed.
    this.__updateAdapterOfConversation = object : EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `conversations` SET `id` = ?,`driverUUID` = ?,`userUtterance` = ?,`intent` = ?,`slots` = ?,`systemResponse` = ?,`timestamp` = ?,`expireAt` = ?,`isMultiTurn` = ?,`sessionId` = ?,`skillName` = ?,`isSynced` = ?,`lastModifiedTime` = ? WHERE `id` = ?"

      // Binds 14 values: the 13 new column values, then the id again for the WHERE clause.
      public override fun bind(statement: SupportSQLiteStatement, entity: Conversation) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.userUtterance)
        statement.bindString(4, entity.intent)
        statement.bindString(5, entity.slots)
        statement.bindString(6, entity.systemResponse)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.expireAt)
        val _tmp: Int = if (entity.isMultiTurn) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.sessionId)
        statement.bindString(11, entity.skillName)
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindLong(13, entity.lastModifiedTime)
        // The id is bound both as the new value and as the match key, so an update never moves a
        // row to another id. For example, an entity with id 5 runs SET id = 5 WHERE id = 5.
        statement.bindLong(14, entity.id)
      }
    }
    // The comparison is strict. With now = 1000, a row with expireAt 999 is deleted and a row with
    // expireAt 1000 is kept.
    this.__preparedStmtOfDeleteExpiredConversations = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM conversations WHERE expireAt < ?"
    }
    // Matches driverUUID exactly and deletes every matching row in one statement.
    this.__preparedStmtOfDeleteAllByDriver = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM conversations WHERE driverUUID = ?"
    }
    // Sets only isSynced. lastModifiedTime and every other column are left unchanged.
    this.__preparedStmtOfMarkSynced = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE conversations SET isSynced = 1 WHERE id = ?"
    }
  }

  /**
   * Runs the insert inside a transaction and returns the row id reported by insertAndReturnId. If
   * the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
   * back.
   */
  public override suspend fun insert(conversation: Conversation): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // The returned value is the rowid SQLite assigned or kept for this row, so a caller that
        // passed id 0 learns the new key from it.
        val _result: Long = __insertionAdapterOfConversation.insertAndReturnId(conversation)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes by id inside a transaction. handle() reports how many rows matched, but that count is
   * dropped, so deleting an id that is not stored finishes without error and without any sign that
   * nothing happened.
   */
  public override suspend fun delete(conversation: Conversation): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfConversation.handle(conversation)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Updates by id inside a transaction. If no row has the entity's id, nothing changes and no
   * error is raised, because the match count from handle() is dropped here too.
   */
  public override suspend fun update(conversation: Conversation): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfConversation.handle(conversation)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns up to `limit` rows for the driver, newest timestamp first. In SQLite a limit of 0
   * gives an empty list and a negative limit removes the cap.
   */
  public override suspend fun getRecentConversations(driverUUID: String, limit: Int): List<Conversation> {
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? ORDER BY timestamp DESC LIMIT ?"
    // Takes a query object from Room's pool, sized for two arguments. It must go back through
    // release() once the cursor is done, which the finally block below does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    // The signal is handed to CoroutinesRoom.execute together with the callable. The transaction
    // flag is false, so this read does not open a transaction.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each column index is looked up by name once, before the loop, instead of once per row.
          // A missing column throws here before any rows are read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // getCount() sizes the list to the number of result rows, so the list does not need to
          // grow while it is filled.
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            // Any nonzero stored value counts as true, so 1 and, say, 2 both read back as true and
            // only 0 reads as false.
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            // The arguments follow the Conversation constructor's order. Swapping two fields of
            // the same type, such as two Strings or two Longs, would compile but build wrong
            // entities.
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the pooled query is released. Once released, the query can
          // be handed to another caller, so it must not be used after this point.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The same driver query as getRecentConversations, but as a Flow. Arguments are bound once when
   * the Flow is created and reused on every re-run.
   */
  public override fun getRecentConversationsFlow(driverUUID: String, limit: Int): Flow<List<Conversation>> {
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    // The table list holds "conversations", so Room re-runs the callable and emits a new list
    // after any committed write to that table. That includes writes to other drivers' rows, which
    // then emit a list that may be unchanged.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversations"), object :
        Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here, because the bound statement must survive for the next
          // re-run of the query.
          _cursor.close()
        }
      }

      // The query is re-run on every table change, so it is released only when the callable is collected
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Deletes every row for the driver and returns how many were removed, for example 3 if the
   * driver had three rows. The statement is bound before the transaction starts, and the outer
   * finally releases it even if the delete or the commit throws.
   */
  public override suspend fun deleteAllByDriver(driverUUID: String): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // acquire() hands out the shared compiled statement. The matching release() further down
      // lets later calls reuse it instead of compiling a new one.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllByDriver.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, driverUUID)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows the statement changed. That count is
          // the method's result.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllByDriver.release(_stmt)
      }
    }
  })

  /**
   * Removes rows whose expireAt is strictly below `now` and returns how many were removed. The
   * statement is acquired and bound before the transaction, and released in the outer finally
   * after the transaction ends.
   */
  public override suspend fun deleteExpiredConversations(now: Long): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredConversations.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteExpiredConversations.release(_stmt)
      }
    }
  })

  /**
   * Flags one row as synced. An id that is not stored changes nothing, and the changed-row count
   * is dropped, so that case gives no error and no signal.
   */
  public override suspend fun markSynced(id: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkSynced.acquire()
      var _argIndex: Int = 1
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
        __preparedStmtOfMarkSynced.release(_stmt)
      }
    }
  })

  /**
   * Flags many rows as synced in one statement. The SQL is built for the size of the list, so ids
   * [3, 8, 9] give "... WHERE id IN (?,?,?)" bound to 3, 8 and 9. A repeated id binds twice but
   * updates its row once.
   */
  public override suspend fun markSyncedBatch(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder("UPDATE conversations SET isSynced = 1 WHERE id IN (")
      val _inputSize: Int = ids.size
      // Appends one "?" per element, separated by commas, so the number of placeholders always
      // equals ids.size.
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement text depends on the list size, so it cannot be one shared statement. It is
      // compiled fresh on each call.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Bind positions start at 1 and follow the list's order, matching the placeholders just
      // appended.
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns up to `limit` rows that are not yet synced, oldest timestamp first, across all
   * drivers. Rows later flagged by markSynced or markSyncedBatch drop out of the results of later
   * calls.
   */
  public override suspend fun getUnsyncedConversations(limit: Int): List<Conversation> {
    val _sql: String = "SELECT * FROM conversations WHERE isSynced = 0 ORDER BY timestamp ASC LIMIT ?"
    // Pool slot sized for the single LIMIT argument. It is released in the finally block after the
    // cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns every row for the driver, oldest first, with no LIMIT. The whole result is loaded into
   * one list in memory.
   */
  public override suspend fun exportAllByDriver(driverUUID: String): List<Conversation> {
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns the driver's rows whose intent equals the given value exactly, newest first. There is
   * no limit, so every match is returned.
   */
  public override suspend fun getByIntent(driverUUID: String, intent: String): List<Conversation> {
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? AND intent = ? ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, intent)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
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
   * BETWEEN includes both ends, so start = 100 and end = 200 matches timestamps 100 and 200. If
   * start is greater than end, nothing matches and the list is empty.
   */
  public override suspend fun getByTimeRange(
    driverUUID: String,
    start: Long,
    end: Long,
  ): List<Conversation> {
    // The driver filter and the time window are combined with AND, so rows from other drivers
    // never appear even when their timestamp falls in the window.
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindLong(_argIndex, start)
    _argIndex = 3
    _statement.bindLong(_argIndex, end)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns one session's rows for the driver in order from oldest to newest timestamp. Rows with
   * a matching sessionId but a different driverUUID are excluded.
   */
  public override suspend fun getBySessionId(driverUUID: String, sessionId: String): List<Conversation> {
    val _sql: String = "SELECT * FROM conversations WHERE driverUUID = ? AND sessionId = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, sessionId)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Conversation>> {
      public override fun call(): List<Conversation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfUserUtterance: Int = getColumnIndexOrThrow(_cursor, "userUtterance")
          val _cursorIndexOfIntent: Int = getColumnIndexOrThrow(_cursor, "intent")
          val _cursorIndexOfSlots: Int = getColumnIndexOrThrow(_cursor, "slots")
          val _cursorIndexOfSystemResponse: Int = getColumnIndexOrThrow(_cursor, "systemResponse")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "expireAt")
          val _cursorIndexOfIsMultiTurn: Int = getColumnIndexOrThrow(_cursor, "isMultiTurn")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfSkillName: Int = getColumnIndexOrThrow(_cursor, "skillName")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: ArrayList<Conversation> = ArrayList<Conversation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Conversation
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpUserUtterance: String
            _tmpUserUtterance = _cursor.getString(_cursorIndexOfUserUtterance)
            val _tmpIntent: String
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent)
            val _tmpSlots: String
            _tmpSlots = _cursor.getString(_cursorIndexOfSlots)
            val _tmpSystemResponse: String
            _tmpSystemResponse = _cursor.getString(_cursorIndexOfSystemResponse)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpExpireAt: Long
            _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
            val _tmpIsMultiTurn: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiTurn)
            _tmpIsMultiTurn = _tmp != 0
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpSkillName: String
            _tmpSkillName = _cursor.getString(_cursorIndexOfSkillName)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = Conversation(_tmpId,_tmpDriverUUID,_tmpUserUtterance,_tmpIntent,_tmpSlots,_tmpSystemResponse,_tmpTimestamp,_tmpExpireAt,_tmpIsMultiTurn,_tmpSessionId,_tmpSkillName,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Counts the driver's rows with COUNT(*). For a driver with no rows the result is 0.
   */
  public override suspend fun getConversationCount(driverUUID: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM conversations WHERE driverUUID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) without GROUP BY always yields one row, so the else branch only guards
          // against an empty cursor and then also returns 0.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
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
   * Counts the driver's rows whose expireAt lies in [start, end], with both ends included. With
   * start = end = 1000, a row expiring at 1000 is counted here, yet
   * deleteExpiredConversations(1000) keeps it because that delete uses a strict less-than.
   */
  public override suspend fun getExpiringCount(
    driverUUID: String,
    start: Long,
    end: Long,
  ): Int {
    val _sql: String = "SELECT COUNT(*) FROM conversations WHERE driverUUID = ? AND expireAt BETWEEN ? AND ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindLong(_argIndex, start)
    _argIndex = 3
    _statement.bindLong(_argIndex, end)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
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
   * Reports the type converters this DAO needs. The list is empty because every column maps
   * straight onto a Long, String or Boolean field.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
