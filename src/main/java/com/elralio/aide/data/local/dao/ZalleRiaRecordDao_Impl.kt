package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elralio.aide.data.local.ZalleRiaRecord
import java.util.ArrayList
import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ZalleRiaRecordDao_Impl(
  __db: RoomDatabase,
) : ZalleRiaRecordDao {
  private val db: RoomDatabase

  private val insertionAdapterOfZalleRiaRecord: EntityInsertionAdapter<ZalleRiaRecord>
  init {
    this.db = __db
    this.insertionAdapterOfZalleRiaRecord = object :
        EntityInsertionAdapter<ZalleRiaRecord>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `floating_clock_record` (`id`,`driverUuid`,`clockInTime`,`clockOutTime`,`durationSeconds`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ZalleRiaRecord) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUuid)
        statement.bindLong(3, entity.clockInTime)
        val _tmpClockOutTime: Long? = entity.clockOutTime
        if (_tmpClockOutTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpClockOutTime)
        }
        statement.bindLong(5, entity.durationSeconds.toLong())
      }
    }
  }

  public override suspend fun insert(record: ZalleRiaRecord): Long = CoroutinesRoom.execute(db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      db.beginTransaction()
      try {
        val _result: Long = insertionAdapterOfZalleRiaRecord.insertAndReturnId(record)
        db.setTransactionSuccessful()
        return _result
      } finally {
        db.endTransaction()
      }
    }
  })

  public override suspend fun getRecordsByDriverAndDate(
    driverUuid: String,
    startTime: Long,
    endTime: Long,
  ): List<ZalleRiaRecord> {
    val _sql: String =
        "SELECT * FROM floating_clock_record WHERE driverUuid = ? AND clockInTime >= ? AND clockInTime < ? ORDER BY clockInTime"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUuid)
    _argIndex = 2
    _statement.bindLong(_argIndex, startTime)
    _argIndex = 3
    _statement.bindLong(_argIndex, endTime)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object :
        Callable<List<ZalleRiaRecord>> {
      public override fun call(): List<ZalleRiaRecord> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUuid: Int = getColumnIndexOrThrow(_cursor, "driverUuid")
          val _cursorIndexOfClockInTime: Int = getColumnIndexOrThrow(_cursor, "clockInTime")
          val _cursorIndexOfClockOutTime: Int = getColumnIndexOrThrow(_cursor, "clockOutTime")
          val _cursorIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_cursor,
              "durationSeconds")
          val _result: MutableList<ZalleRiaRecord> = ArrayList<ZalleRiaRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ZalleRiaRecord
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUuid: String
            _tmpDriverUuid = _cursor.getString(_cursorIndexOfDriverUuid)
            val _tmpClockInTime: Long
            _tmpClockInTime = _cursor.getLong(_cursorIndexOfClockInTime)
            val _tmpClockOutTime: Long?
            if (_cursor.isNull(_cursorIndexOfClockOutTime)) {
              _tmpClockOutTime = null
            } else {
              _tmpClockOutTime = _cursor.getLong(_cursorIndexOfClockOutTime)
            }
            val _tmpDurationSeconds: Int
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds)
            _item = ZalleRiaRecord(_tmpId,_tmpDriverUuid,_tmpClockInTime,_tmpClockOutTime,_tmpDurationSeconds)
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

  public override suspend fun getLastRecord(driverUuid: String): ZalleRiaRecord? {
    val _sql: String =
        "SELECT * FROM floating_clock_record WHERE driverUuid = ? ORDER BY id DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUuid)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object :
        Callable<ZalleRiaRecord?> {
      public override fun call(): ZalleRiaRecord? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUuid: Int = getColumnIndexOrThrow(_cursor, "driverUuid")
          val _cursorIndexOfClockInTime: Int = getColumnIndexOrThrow(_cursor, "clockInTime")
          val _cursorIndexOfClockOutTime: Int = getColumnIndexOrThrow(_cursor, "clockOutTime")
          val _cursorIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_cursor,
              "durationSeconds")
          val _result: ZalleRiaRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUuid: String
            _tmpDriverUuid = _cursor.getString(_cursorIndexOfDriverUuid)
            val _tmpClockInTime: Long
            _tmpClockInTime = _cursor.getLong(_cursorIndexOfClockInTime)
            val _tmpClockOutTime: Long?
            if (_cursor.isNull(_cursorIndexOfClockOutTime)) {
              _tmpClockOutTime = null
            } else {
              _tmpClockOutTime = _cursor.getLong(_cursorIndexOfClockOutTime)
            }
            val _tmpDurationSeconds: Int
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds)
            _result = ZalleRiaRecord(_tmpId,_tmpDriverUuid,_tmpClockInTime,_tmpClockOutTime,_tmpDurationSeconds)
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

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
