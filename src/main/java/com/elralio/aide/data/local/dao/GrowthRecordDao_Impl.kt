/*
 * Maps `GrowthRecord` objects to and from rows of the `growth_records` table through Room's
 * adapter and cursor helpers. The three adapters are built once in `init` from the shared `__db`,
 * and each holds a SQL template plus a `bind` that fills its placeholders from a record. The
 * suspend write methods run their adapter inside a database transaction. The read methods bind
 * query arguments, open a cursor and copy each row column by column into a new `GrowthRecord`.
 * Every call returns its cursor and pooled query in a `finally` block, so a failure partway
 * through still frees them.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.CoroutinesRoom
import com.elralio.aide.data.model.GrowthRecord
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class GrowthRecordDao_Impl(
  __db: RoomDatabase,
) : GrowthRecordDao {
  /**
   * The single database handle that all three adapters are built against; every method runs its
   * work on it through `CoroutinesRoom.execute`.
   */
  private val __db: RoomDatabase

  /**
   * Reused for every insert; the statement it compiles from `createQuery` is shared between calls
   * rather than rebuilt each time.
   */
  private val __insertAdapterOfGrowthRecord: EntityInsertionAdapter<GrowthRecord>

  private val __deleteAdapterOfGrowthRecord: EntityDeletionOrUpdateAdapter<GrowthRecord>

  private val __updateAdapterOfGrowthRecord: EntityDeletionOrUpdateAdapter<GrowthRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfGrowthRecord = object : EntityInsertionAdapter<GrowthRecord>(__db) {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a fresh record with id 0 lets the table pick
      // its key instead of storing 0. `OR ABORT` makes a key clash throw rather than overwrite the
      // existing row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `growth_records` (`id`,`driverUUID`,`title`,`description`,`type`,`amount`,`createTime`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Positions 1 to 9 must follow the column order in the INSERT text; adding a column to the
      // entity means extending both the SQL and this list in the same order.
      protected override fun bind(statement: SupportSQLiteStatement, entity: GrowthRecord) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.description)
        statement.bindString(5, entity.type)
        statement.bindDouble(6, entity.amount)
        statement.bindLong(7, entity.createTime)
        // SQLite has no boolean type, so `isSynced` is stored as 1 or 0; the readers below turn
        // any nonzero value back into true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.lastModifiedTime)
      }
    }
    this.__deleteAdapterOfGrowthRecord = object : EntityDeletionOrUpdateAdapter<GrowthRecord>(__db)
        {
      // Rows are matched by `id` only, so the other fields of the passed record play no part in
      // which row is removed.
      protected override fun createQuery(): String =
          "DELETE FROM `growth_records` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: GrowthRecord) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfGrowthRecord = object : EntityDeletionOrUpdateAdapter<GrowthRecord>(__db)
        {
      // Every column is rewritten from the record, and the row is found through the trailing
      // `WHERE id = ?`.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `growth_records` SET `id` = ?,`driverUUID` = ?,`title` = ?,`description` = ?,`type` = ?,`amount` = ?,`createTime` = ?,`isSynced` = ?,`lastModifiedTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: GrowthRecord) {
        // Position 1 and position 10 both take `entity.id`, so the key is written back unchanged
        // while also picking the row. If no row has that id, nothing changes and no error is
        // raised.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.description)
        statement.bindString(5, entity.type)
        statement.bindDouble(6, entity.amount)
        statement.bindLong(7, entity.createTime)
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.lastModifiedTime)
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * `true` asks Room to run the callable as a write. The explicit transaction means a constraint
   * failure from `OR ABORT` skips `setTransactionSuccessful`, and `endTransaction` then rolls the
   * insert back before the exception reaches the caller.
   */
  public override suspend fun insert(growthRecord: GrowthRecord): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfGrowthRecord.insert(growthRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(growthRecord: GrowthRecord): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // `handle` binds the record's id and runs the DELETE; a missing id deletes nothing and
        // does not throw.
        __deleteAdapterOfGrowthRecord.handle(growthRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun update(growthRecord: GrowthRecord): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The update goes through the same transaction pattern as `insert`, so a failure leaves
        // the table as it was.
        __updateAdapterOfGrowthRecord.handle(growthRecord)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns every row in whatever order SQLite yields, since the query has no ORDER BY. An empty
   * table gives an empty list, not null.
   */
  public override suspend fun getAll(): List<GrowthRecord> {
    val _sql: String = "SELECT * FROM growth_records"
    // The query is taken from Room's pool with 0 bind arguments and must be released exactly once,
    // which the `finally` below does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passed to `execute` so that cancelling the calling coroutine can also cancel the running
    // query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // `false` marks this as a read, so no transaction is opened around the cursor work.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GrowthRecord>> {
      public override fun call(): List<GrowthRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // here instead of returning bad data.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // The list is pre-sized to the cursor's row count, so it does not grow while rows are
          // copied.
          val _result: MutableList<GrowthRecord> = ArrayList<GrowthRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GrowthRecord
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpAmount: Double
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            // Any nonzero stored value becomes true, matching the 1/0 written by the adapters.
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = GrowthRecord(_tmpId,_tmpDriverUUID,_tmpTitle,_tmpDescription,_tmpType,_tmpAmount,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The cursor is closed before the query object goes back to the pool, and both happen
          // even when reading a row throws.
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up one record by key. The bound id is the only argument, and the result is null when no
   * row has it.
   */
  public override suspend fun getById(id: Long): GrowthRecord? {
    val _sql: String = "SELECT * FROM growth_records WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<GrowthRecord?> {
      public override fun call(): GrowthRecord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // `moveToFirst` reads only the first row; with `id` as the key at most one row is
          // expected, and an empty cursor yields null.
          val _result: GrowthRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpAmount: Double
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _result = GrowthRecord(_tmpId,_tmpDriverUUID,_tmpTitle,_tmpDescription,_tmpType,_tmpAmount,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime)
          } else {
            _result = null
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
   * The list is empty because every column maps straight to a Long, String, Double or Int-backed
   * Boolean, so no type converters are needed.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
