/*
 * Stores and reads `MileageRecord` rows in the `mileage_records` table, keyed by a caller-supplied
 * string id. Writes go through an insert adapter that replaces any row with the same id, and
 * through a shared UPDATE that sets a row's `isSynced` flag. Reads filter by driver and by a time
 * range, a date string, or a capture type, and return the newest rows first. A sync pass can call
 * `getUnsyncedRecords`, push each row elsewhere, and then call `markSynced` with that row's id.
 * Each read binds its arguments, copies cursor rows into records, and releases the cursor and
 * pooled query in a `finally` block.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.CoroutinesRoom
import com.elralio.aide.data.model.MileageRecord
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MileageRecordDao_Impl(
  __db: RoomDatabase,
) : MileageRecordDao {
  /**
   * The single database handle used by the insert adapter, the shared UPDATE statement and every
   * query.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and reused for every `insert` call.
   */
  private val __insertAdapterOfMileageRecord: EntityInsertionAdapter<MileageRecord>

  /**
   * Holds one compiled `UPDATE ... SET isSynced = 1` that `markSynced` borrows and returns on each
   * call, so the SQL is not recompiled every time.
   */
  private val __preparedStmtOfMarkSynced: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertAdapterOfMileageRecord = object : EntityInsertionAdapter<MileageRecord>(__db) {
      // The id is a string bound as given, with no `nullif`, so the caller must supply it. `OR
      // REPLACE` means a second insert with an existing id replaces the whole row, including
      // `isSynced`, with the new record's values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `mileage_records` (`id`,`captureType`,`mileage`,`timestamp`,`date`,`driverUid`,`isSynced`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?)"

      // Positions 1 to 8 must follow the column order in the INSERT text.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MileageRecord) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.captureType)
        statement.bindDouble(3, entity.mileage)
        statement.bindLong(4, entity.timestamp)
        statement.bindString(5, entity.date)
        statement.bindString(6, entity.driverUid)
        // Stored as 1 or 0; readers treat any nonzero value as true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.lastModifiedTime)
      }
    }
    this.__preparedStmtOfMarkSynced = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Only the flag changes; `lastModifiedTime` and the other columns keep their values.
        val _query: String = "UPDATE mileage_records SET isSynced = 1 WHERE id = ?"
        return _query
      }
    }
  }

  /**
   * The insert runs inside an explicit transaction, so a failure rolls it back before the
   * exception reaches the caller.
   */
  public override suspend fun insert(record: MileageRecord): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfMileageRecord.insert(record)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns one driver's records whose timestamp lies in the half-open range [start, end), newest
   * first. For example, with start 1000 and end 2000, a row at 1000 is included and a row at 2000
   * is not. If start is greater than or equal to end, the result is empty.
   */
  public override suspend fun getRecordsByTimeRange(
    driverUid: String,
    start: Long,
    end: Long,
  ): List<MileageRecord> {
    val _sql: String =
        "SELECT * FROM mileage_records WHERE driverUid = ? AND timestamp >= ? AND timestamp < ? ORDER BY timestamp DESC"
    // The argument count 3 matches the three `?` in the SQL, and positions 1 to 3 are bound in
    // that order: driver, start, end.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUid)
    _argIndex = 2
    _statement.bindLong(_argIndex, start)
    _argIndex = 3
    _statement.bindLong(_argIndex, end)
    // Lets cancelling the calling coroutine cancel the query as well.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MileageRecord>> {
      public override fun call(): List<MileageRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name once per call; a missing column throws before any row is
          // read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "captureType")
          val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor, "mileage")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor, "driverUid")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // Pre-sized to the cursor's row count; the loop keeps the query's descending timestamp
          // order.
          val _result: MutableList<MileageRecord> = ArrayList<MileageRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MileageRecord
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpCaptureType: String
            _tmpCaptureType = _cursor.getString(_cursorIndexOfCaptureType)
            val _tmpMileage: Double
            _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpDate: String
            _tmpDate = _cursor.getString(_cursorIndexOfDate)
            val _tmpDriverUid: String
            _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            // Any nonzero value becomes true, mirroring the 1/0 written on insert.
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = MileageRecord(_tmpId,_tmpCaptureType,_tmpMileage,_tmpTimestamp,_tmpDate,_tmpDriverUid,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor and releasing the pooled query happen even if building a record
          // throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Matches `date` by exact string equality, so the caller must pass the same format that was
   * stored. Results are one driver's rows for that date, newest first.
   */
  public override suspend fun getTodayRecords(driverUid: String, date: String): List<MileageRecord> {
    val _sql: String =
        "SELECT * FROM mileage_records WHERE driverUid = ? AND date = ? ORDER BY timestamp DESC"
    // Two arguments are bound in the order of the `?` placeholders: driver first, then date.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUid)
    _argIndex = 2
    _statement.bindString(_argIndex, date)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MileageRecord>> {
      public override fun call(): List<MileageRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "captureType")
          val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor, "mileage")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor, "driverUid")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<MileageRecord> = ArrayList<MileageRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MileageRecord
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpCaptureType: String
            _tmpCaptureType = _cursor.getString(_cursorIndexOfCaptureType)
            val _tmpMileage: Double
            _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpDate: String
            _tmpDate = _cursor.getString(_cursorIndexOfDate)
            val _tmpDriverUid: String
            _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = MileageRecord(_tmpId,_tmpCaptureType,_tmpMileage,_tmpTimestamp,_tmpDate,_tmpDriverUid,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Picks the newest record of one capture type for a driver on a date. `ORDER BY timestamp DESC
   * LIMIT 1` keeps only the latest, so for rows at 900 and 1200 the one at 1200 is returned.
   */
  public override suspend fun getTodayCapture(
    driverUid: String,
    date: String,
    captureType: String,
  ): MileageRecord? {
    val _sql: String =
        "SELECT * FROM mileage_records WHERE driverUid = ? AND date = ? AND captureType = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUid)
    _argIndex = 2
    _statement.bindString(_argIndex, date)
    _argIndex = 3
    _statement.bindString(_argIndex, captureType)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MileageRecord?> {
      public override fun call(): MileageRecord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "captureType")
          val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor, "mileage")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor, "driverUid")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // Null when no row matches; otherwise it is filled from the single row that `LIMIT 1`
          // allows.
          val _result: MileageRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpCaptureType: String
            _tmpCaptureType = _cursor.getString(_cursorIndexOfCaptureType)
            val _tmpMileage: Double
            _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpDate: String
            _tmpDate = _cursor.getString(_cursorIndexOfDate)
            val _tmpDriverUid: String
            _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _result = MileageRecord(_tmpId,_tmpCaptureType,_tmpMileage,_tmpTimestamp,_tmpDate,_tmpDriverUid,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns every row still flagged 0, across all drivers and in no set order. Rows set to 1 by
   * `markSynced` drop out, but a later `insert` of the same id with `isSynced` false makes the row
   * unsynced again.
   */
  public override suspend fun getUnsyncedRecords(): List<MileageRecord> {
    val _sql: String = "SELECT * FROM mileage_records WHERE isSynced = 0"
    // Takes 0 bind arguments because the filter value is written into the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MileageRecord>> {
      public override fun call(): List<MileageRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "captureType")
          val _cursorIndexOfMileage: Int = getColumnIndexOrThrow(_cursor, "mileage")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfDriverUid: Int = getColumnIndexOrThrow(_cursor, "driverUid")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // An empty table, or one where every row is already synced, gives an empty list.
          val _result: MutableList<MileageRecord> = ArrayList<MileageRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MileageRecord
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpCaptureType: String
            _tmpCaptureType = _cursor.getString(_cursorIndexOfCaptureType)
            val _tmpMileage: Double
            _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpDate: String
            _tmpDate = _cursor.getString(_cursorIndexOfDate)
            val _tmpDriverUid: String
            _tmpDriverUid = _cursor.getString(_cursorIndexOfDriverUid)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = MileageRecord(_tmpId,_tmpCaptureType,_tmpMileage,_tmpTimestamp,_tmpDate,_tmpDriverUid,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Flags a single row by id as synced; `true` asks Room to run this as a write.
   */
  public override suspend fun markSynced(id: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The compiled statement is borrowed from the shared holder and its id is bound before the
      // transaction begins. It must be handed back through `release` below so later calls can
      // reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkSynced.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          // The count of changed rows is not used, so an id with no row is a silent no-op.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          // If `executeUpdateDelete` throws, `setTransactionSuccessful` is skipped and this rolls
          // the change back.
          __db.endTransaction()
        }
      } finally {
        // Sits in the outer `finally`, so the statement is returned even when the transaction
        // fails.
        __preparedStmtOfMarkSynced.release(_stmt)
      }
    }
  })

  /**
   * Empty because every column maps directly to String, Double, Long or an Int-backed Boolean, so
   * no type converters are needed.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
