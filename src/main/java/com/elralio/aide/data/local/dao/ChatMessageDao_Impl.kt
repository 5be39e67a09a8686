/*
 * Implements the chat message store with SQL against the chat_messages table of the Room database
 * passed in. An insert-or-replace adapter and four shared UPDATE or DELETE statements are built
 * once in init and then reused. Each write acquires its statement, binds arguments by placeholder
 * position, runs it between beginTransaction and endTransaction, and releases it in an outer
 * finally. The two reads acquire a pooled query, map the cursor and free both in finally. Booleans
 * are stored as 0 or 1, and imageStatus is the only column written or read as possibly NULL.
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
import com.elralio.aide.data.model.ChatMessageEntity
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantQualifierName"
)
public class ChatMessageDao_Impl(
  __db: RoomDatabase,
) : ChatMessageDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfChatMessageEntity: EntityInsertionAdapter<ChatMessageEntity>

  /**
   * Each shared statement is handed out by acquire and must be returned by release. The write
   * methods do this in an outer finally so that one caller's failure does not keep the statement
   * from the next caller.
   */
  private val __preparedStmtOfMarkArchived: SharedSQLiteStatement

  private val __preparedStmtOfUpdateImageUris: SharedSQLiteStatement

  private val __preparedStmtOfUpdateExisting: SharedSQLiteStatement

  private val __preparedStmtOfDeleteOlderThan: SharedSQLiteStatement
  init {
    this.__db = __db
    __insertionAdapterOfChatMessageEntity = object : EntityInsertionAdapter<ChatMessageEntity>(__db) {
      // nullif(?, 0) stores NULL for an id of 0, so SQLite picks a new rowid. A nonzero id
      // overwrites the message with that id, because OR REPLACE removes the conflicting row before
      // inserting.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_messages` (`id`,`type`,`text`,`imageUrisJson`,`persistedImageUrlsJson`,`ordersJson`,`isArchived`,`imageStatus`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.type)
        statement.bindString(3, entity.text)
        statement.bindString(4, entity.imageUrisJson)
        statement.bindString(5, entity.persistedImageUrlsJson)
        statement.bindString(6, entity.ordersJson)
        // isArchived is stored as an integer, 1 for true and 0 for false. getRecent reads any
        // nonzero value back as true.
        val _tmp: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpImageStatus: String? = entity.imageStatus
        // imageStatus may be null, so it is bound with bindNull, because bindString takes only a
        // non-null String.
        if (_tmpImageStatus == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpImageStatus)
        }
        statement.bindLong(9, entity.timestamp)
      }
    }
    __preparedStmtOfMarkArchived = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // This only sets the flag. An id with no matching row changes nothing and raises no error.
        val _query: String = "UPDATE chat_messages SET isArchived = 1 WHERE id = ?"
        return _query
      }
    }
    __preparedStmtOfUpdateImageUris = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // text is rewritten together with imageUrisJson. All other columns, including
        // persistedImageUrlsJson and imageStatus, keep their values.
        val _query: String = "UPDATE chat_messages SET imageUrisJson = ?, text = ? WHERE id = ?"
        return _query
      }
    }
    __preparedStmtOfUpdateExisting = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Overwrites every column except id and timestamp, so the message keeps its place in the
        // timestamp order used by getRecent and deleteOlderThan.
        val _query: String = "UPDATE chat_messages SET type = ?, text = ?, imageUrisJson = ?, persistedImageUrlsJson = ?, ordersJson = ?, isArchived = ?, imageStatus = ? WHERE id = ?"
        return _query
      }
    }
    __preparedStmtOfDeleteOlderThan = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The comparison is strictly less-than, so a message stamped exactly at the cutoff
        // survives. Example: a cutoff of 1000 deletes timestamp 999 and keeps 1000.
        val _query: String = "DELETE FROM chat_messages WHERE timestamp < ?"
        return _query
      }
    }
  }

  /**
   * Returns the rowid written, which is the new id when an id of 0 let SQLite choose it.
   */
  public override suspend fun insert(msg: ChatMessageEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfChatMessageEntity.insertAndReturnId(msg)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun markArchived(id: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The outer finally returns the shared statement even if the update or the transaction
      // throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkArchived.acquire()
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
        __preparedStmtOfMarkArchived.release(_stmt)
      }
    }
  })

  public override suspend fun updateImageUris(
    id: Long,
    imageUrisJson: String,
    text: String,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateImageUris.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, imageUrisJson)
      _argIndex = 2
      _stmt.bindString(_argIndex, text)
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
        __preparedStmtOfUpdateImageUris.release(_stmt)
      }
    }
  })

  public override suspend fun updateExisting(
    id: Long,
    type: String,
    text: String,
    imageUrisJson: String,
    persistedImageUrlsJson: String,
    ordersJson: String,
    isArchived: Boolean,
    imageStatus: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Bind positions 1 to 8 follow the placeholders of the UPDATE, with id last for the WHERE
      // clause. isArchived goes in as 1 or 0, and a null imageStatus is written as SQL NULL, which
      // clears any stored status.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateExisting.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, type)
      _argIndex = 2
      _stmt.bindString(_argIndex, text)
      _argIndex = 3
      _stmt.bindString(_argIndex, imageUrisJson)
      _argIndex = 4
      _stmt.bindString(_argIndex, persistedImageUrlsJson)
      _argIndex = 5
      _stmt.bindString(_argIndex, ordersJson)
      _argIndex = 6
      val _tmp: Int = if (isArchived) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 7
      if (imageStatus == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, imageStatus)
      }
      _argIndex = 8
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
        __preparedStmtOfUpdateExisting.release(_stmt)
      }
    }
  })

  public override suspend fun deleteOlderThan(cutoffTimestamp: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOlderThan.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cutoffTimestamp)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOlderThan.release(_stmt)
      }
    }
  })

  public override suspend fun getRecent(limit: Int): List<ChatMessageEntity> {
    // The inner query keeps the newest limit rows by timestamp, and the outer query puts them
    // oldest first. Example: timestamps 1 to 5 with limit 3 give 5, 4, 3 inside and 3, 4, 5 as the
    // result. In SQLite a negative limit means no upper bound, so every message is returned.
    val _sql: String = "SELECT * FROM (SELECT * FROM chat_messages ORDER BY timestamp DESC LIMIT ?) ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ChatMessageEntity>> {
      public override fun call(): List<ChatMessageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfImageUrisJson: Int = getColumnIndexOrThrow(_cursor,
              "imageUrisJson")
          val _cursorIndexOfPersistedImageUrlsJson: Int = getColumnIndexOrThrow(_cursor,
              "persistedImageUrlsJson")
          val _cursorIndexOfOrdersJson: Int = getColumnIndexOrThrow(_cursor, "ordersJson")
          val _cursorIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _cursorIndexOfImageStatus: Int = getColumnIndexOrThrow(_cursor, "imageStatus")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // The list is sized to the cursor's row count so it does not have to grow while being
          // filled. An empty table gives an empty list, not null.
          val _result: MutableList<ChatMessageEntity> = ArrayList<ChatMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessageEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpText: String
            _tmpText = _cursor.getString(_cursorIndexOfText)
            val _tmpImageUrisJson: String
            _tmpImageUrisJson = _cursor.getString(_cursorIndexOfImageUrisJson)
            val _tmpPersistedImageUrlsJson: String
            _tmpPersistedImageUrlsJson = _cursor.getString(_cursorIndexOfPersistedImageUrlsJson)
            val _tmpOrdersJson: String
            _tmpOrdersJson = _cursor.getString(_cursorIndexOfOrdersJson)
            val _tmpIsArchived: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived)
            _tmpIsArchived = _tmp != 0
            val _tmpImageStatus: String?
            if (_cursor.isNull(_cursorIndexOfImageStatus)) {
              _tmpImageStatus = null
            } else {
              _tmpImageStatus = _cursor.getString(_cursorIndexOfImageStatus)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = ChatMessageEntity(_tmpId,_tmpType,_tmpText,_tmpImageUrisJson,_tmpPersistedImageUrlsJson,_tmpOrdersJson,_tmpIsArchived,_tmpImageStatus,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor and the pooled query are freed on every path, including when a column
          // lookup throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM chat_messages"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) returns one row even for an empty table, so the 0 branch is only a fallback.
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

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a Long, Int, Boolean or String.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
