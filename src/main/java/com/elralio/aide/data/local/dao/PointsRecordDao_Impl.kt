/*
 * Maps PointsRecord rows in the points_records table to and from Kotlin objects. Three statement
 * adapters, built once in init, hold the insert, update and delete SQL and bind an entity's fields
 * to its placeholders. Each suspend write method runs its adapter inside a begin/commit/end
 * transaction. The two reads bind a pooled query, walk a cursor by column name and rebuild
 * PointsRecord objects, closing the cursor and releasing the query when done.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elralio.aide.data.model.PointsRecord
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PointsRecordDao_Impl(
  __db: RoomDatabase,
) : PointsRecordDao {
  private val __db: RoomDatabase

  /**
   * Reused for every insert. Its bind order must match the column list in the SQL exactly.
   */
  private val __insertionAdapterOfPointsRecord: EntityInsertionAdapter<PointsRecord>

  private val __deletionAdapterOfPointsRecord: EntityDeletionOrUpdateAdapter<PointsRecord>

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfPointsRecord: EntityDeletionOrUpdateAdapter<PointsRecord>
  init {
    this.__db = __db
    this.__insertionAdapterOfPointsRecord = object : EntityInsertionAdapter<PointsRecord>(__db) {
      // nullif turns an id of 0 into NULL, so the key column gets a new value on insert. Any
      // nonzero id is stored as given, and if that id already exists, OR ABORT makes the insert
      // fail.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `points_records` (`id`,`driverUUID`,`points`,`reason`,`createTime`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PointsRecord) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindLong(3, entity.points.toLong())
        statement.bindString(4, entity.reason)
        statement.bindLong(5, entity.createTime)
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back in the queries
        // as nonzero meaning true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.lastModifiedTime)
      }
    }
    this.__deletionAdapterOfPointsRecord = object : EntityDeletionOrUpdateAdapter<PointsRecord>(__db) {
      // Only the id is matched, so the other fields of the passed entity do not affect which row
      // is removed.
      protected override fun createQuery(): String = "DELETE FROM `points_records` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PointsRecord) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPointsRecord = object : EntityDeletionOrUpdateAdapter<PointsRecord>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `points_records` SET `id` = ?,`driverUUID` = ?,`points` = ?,`reason` = ?,`createTime` = ?,`isSynced` = ?,`lastModifiedTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PointsRecord) {
        // The id is bound twice: slot 1 sets the id and slot 8 picks the row. Both take entity.id,
        // so the key never changes. If no row has that id, nothing is written and no error is
        // raised.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindLong(3, entity.points.toLong())
        statement.bindString(4, entity.reason)
        statement.bindLong(5, entity.createTime)
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.lastModifiedTime)
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * The true flag asks Room to run this as a write in a transaction. If the adapter throws,
   * setTransactionSuccessful is skipped, so endTransaction in finally rolls the transaction back
   * and the exception reaches the caller.
   */
  public override suspend fun insert(pointsRecord: PointsRecord): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPointsRecord.insert(pointsRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun update(pointsRecord: PointsRecord): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows changed, but it is discarded here. Callers cannot tell
        // a missed update from a successful one.
        __updateAdapterOfPointsRecord.handle(pointsRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(pointsRecord: PointsRecord): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // As with update, the affected-row count is dropped, so deleting a record that is not
        // stored ends quietly.
        __deletionAdapterOfPointsRecord.handle(pointsRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getById(id: Long): PointsRecord? {
    val _sql: String = "SELECT * FROM points_records WHERE id = ?"
    // acquire takes a query with one argument slot from Room's pool. It must be released in
    // finally below and not touched afterwards.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // Lets cancelling the calling coroutine stop the query that is running.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false marks this as a read, so no transaction is opened for it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<PointsRecord?> {
      public override fun call(): PointsRecord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name, not position, so a change in column order does not matter.
          // A missing column throws.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfPoints: Int = getColumnIndexOrThrow(_cursor, "points")
          val _cursorIndexOfReason: Int = getColumnIndexOrThrow(_cursor, "reason")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: PointsRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpPoints: Int
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints)
            val _tmpReason: String
            _tmpReason = _cursor.getString(_cursorIndexOfReason)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            // Any nonzero stored value becomes true. For example, 1 gives true and 0 gives false.
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _result = PointsRecord(_tmpId,_tmpDriverUUID,_tmpPoints,_tmpReason,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Closing the cursor before releasing the statement holds on every path, including when
          // a column lookup throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The SQL has no ORDER BY, so the order of the list depends on SQLite, and an empty table gives
   * an empty list.
   */
  public override suspend fun getAll(): List<PointsRecord> {
    val _sql: String = "SELECT * FROM points_records"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PointsRecord>> {
      public override fun call(): List<PointsRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfPoints: Int = getColumnIndexOrThrow(_cursor, "points")
          val _cursorIndexOfReason: Int = getColumnIndexOrThrow(_cursor, "reason")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // The capacity comes from the cursor's row count, so the list does not grow while rows
          // are added.
          val _result: MutableList<PointsRecord> = ArrayList<PointsRecord>(_cursor.getCount())
          // moveToNext starts before the first row, so every row, including the first, is visited
          // once.
          while (_cursor.moveToNext()) {
            val _item: PointsRecord
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpPoints: Int
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints)
            val _tmpReason: String
            _tmpReason = _cursor.getString(_cursorIndexOfReason)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = PointsRecord(_tmpId,_tmpDriverUUID,_tmpPoints,_tmpReason,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Every column maps straight to a long, int or string, so no type converter classes are needed
   * and the list is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
