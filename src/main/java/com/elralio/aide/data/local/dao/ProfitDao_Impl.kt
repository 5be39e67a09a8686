/*
 * Reads and writes ProfitRecord rows in the profit_records table through Room. Writes go through
 * one insertion adapter, set up in init, whose INSERT OR REPLACE statement is filled column by
 * column in a fixed order. The read loops follow that same order when they rebuild records from a
 * cursor. Reads take three shapes: Flows that re-run their query whenever profit_records changes,
 * suspend calls run through CoroutinesRoom.execute with a cancellation signal, and blocking calls
 * that first check they are not inside a suspending transaction. Each query acquires a
 * RoomSQLiteQuery and releases it once no further run will need it.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import com.elralio.aide.data.model.ProfitRecord
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class ProfitDao_Impl(
  private val `__db`: RoomDatabase,
) : ProfitDao {
  /**
   * Holds the single adapter that every insert reuses, so its SQL and bind order are set once in
   * init rather than per call.
   */
  private val `__insertionAdapterOfProfitRecord`: EntityInsertionAdapter<ProfitRecord>

  init {
    // The column list in the SQL and the bind positions below must stay in the same order, so
    // adding a field to ProfitRecord means updating both and every read loop.
    this.`__insertionAdapterOfProfitRecord` = object : EntityInsertionAdapter<ProfitRecord>(`__db`) {
      // nullif(?, 0) turns an id of 0 into NULL, so a record with id 0 gets a key chosen by
      // SQLite. A nonzero id that clashes with an existing row makes OR REPLACE delete that row
      // and insert this one.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `profit_records` (`id`,`orderId`,`amount`,`commission`,`actualAmount`,`fuelCost`,`timeCost`,`hourlyRate`,`platform`,`date`,`year`,`month`,`day`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: ProfitRecord) {
        // The raw id is bound here, and the SQL's nullif handles the 0 case, so no branch is
        // needed.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.orderId)
        statement.bindDouble(3, entity.amount)
        statement.bindDouble(4, entity.commission)
        statement.bindDouble(5, entity.actualAmount)
        statement.bindDouble(6, entity.fuelCost)
        statement.bindDouble(7, entity.timeCost)
        statement.bindDouble(8, entity.hourlyRate)
        statement.bindString(9, entity.platform)
        statement.bindLong(10, entity.date)
        // year, month and day are Int fields stored as integers, and widening them to Long cannot
        // overflow.
        statement.bindLong(11, entity.year.toLong())
        statement.bindLong(12, entity.month.toLong())
        statement.bindLong(13, entity.day.toLong())
        // Booleans are stored as 1 or 0 because SQLite has no boolean column type.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        statement.bindLong(15, entity.lastModifiedTime)
      }
    }
  }

  /**
   * Runs the insert inside a transaction. setTransactionSuccessful must come before endTransaction
   * for the write to commit. If insert throws, the finally block ends the transaction without that
   * flag, which rolls the write back.
   */
  override suspend fun insertProfitRecord(record: ProfitRecord): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      __db.beginTransaction()
      try {
        __insertionAdapterOfProfitRecord.insert(record)
        __db.setTransactionSuccessful()
        return Unit
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns a Flow that runs the query once when collected and again each time Room reports a
   * change to profit_records, with the newest date first. An empty table emits an empty list.
   */
  override fun getAllProfitRecords(): Flow<List<ProfitRecord>> {
    val _sql: String = "SELECT * FROM profit_records ORDER BY date DESC"
    // The query takes no arguments, and the same statement object serves every emission of the
    // Flow, so it is released only in finalize and not after each run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passing profit_records as the observed table is what ties re-runs to writes such as
    // insertProfitRecord. The false argument means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("profit_records"), object : Callable<List<ProfitRecord>> {
      public override fun call(): List<ProfitRecord> {
        // The cursor belongs to one run and is closed in finally, while the statement outlives it.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _cursorIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _cursorIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _cursorIndexOfFuelCost: Int = getColumnIndexOrThrow(_cursor, "fuelCost")
          val _cursorIndexOfTimeCost: Int = getColumnIndexOrThrow(_cursor, "timeCost")
          val _cursorIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_cursor, "year")
          val _cursorIndexOfMonth: Int = getColumnIndexOrThrow(_cursor, "month")
          val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // The capacity comes from the row count, so the list does not grow while it fills.
          val _result: MutableList<ProfitRecord> = ArrayList<ProfitRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ProfitRecord
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId)
            val _tmpAmount: Double
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_cursorIndexOfActualAmount)
            val _tmpFuelCost: Double
            _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost)
            val _tmpTimeCost: Double
            _tmpTimeCost = _cursor.getDouble(_cursorIndexOfTimeCost)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_cursorIndexOfHourlyRate)
            val _tmpPlatform: String
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpYear: Int
            _tmpYear = _cursor.getInt(_cursorIndexOfYear)
            val _tmpMonth: Int
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth)
            val _tmpDay: Int
            _tmpDay = _cursor.getInt(_cursorIndexOfDay)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            // Any nonzero stored value reads as true, so both 1 and 2 give isSynced = true.
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            // The arguments are positional, so their order must match the order of ProfitRecord's
            // constructor parameters.
            _item = ProfitRecord(_tmpId,_tmpOrderId,_tmpAmount,_tmpCommission,_tmpActualAmount,_tmpFuelCost,_tmpTimeCost,_tmpHourlyRate,_tmpPlatform,_tmpDate,_tmpYear,_tmpMonth,_tmpDay,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the shared statement when this callable is garbage-collected, since the Flow may
      // call call() any number of times before then.
      fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking read on the calling thread that returns the rows whose stored year and month columns
   * equal the arguments exactly, newest first. The date column plays no part in the filter.
   */
  override fun getMonthlyProfitRecords(year: Int, month: Int): List<ProfitRecord> {
    val _sql: String = "SELECT * FROM profit_records WHERE year = ? AND month = ? ORDER BY date DESC"
    // There are two placeholders, bound by 1-based position, with year first and month second,
    // matching their order in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, month.toLong())
    // Room throws here when the caller is inside a suspending transaction, which blocking queries
    // on this path must not join.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
      val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
      val _cursorIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
      val _cursorIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
      val _cursorIndexOfFuelCost: Int = getColumnIndexOrThrow(_cursor, "fuelCost")
      val _cursorIndexOfTimeCost: Int = getColumnIndexOrThrow(_cursor, "timeCost")
      val _cursorIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
      val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_cursor, "year")
      val _cursorIndexOfMonth: Int = getColumnIndexOrThrow(_cursor, "month")
      val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
      val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      val _result: MutableList<ProfitRecord> = ArrayList<ProfitRecord>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ProfitRecord
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpOrderId: String
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId)
        val _tmpAmount: Double
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
        val _tmpCommission: Double
        _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission)
        val _tmpActualAmount: Double
        _tmpActualAmount = _cursor.getDouble(_cursorIndexOfActualAmount)
        val _tmpFuelCost: Double
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost)
        val _tmpTimeCost: Double
        _tmpTimeCost = _cursor.getDouble(_cursorIndexOfTimeCost)
        val _tmpHourlyRate: Double
        _tmpHourlyRate = _cursor.getDouble(_cursorIndexOfHourlyRate)
        val _tmpPlatform: String
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
        val _tmpDate: Long
        _tmpDate = _cursor.getLong(_cursorIndexOfDate)
        val _tmpYear: Int
        _tmpYear = _cursor.getInt(_cursorIndexOfYear)
        val _tmpMonth: Int
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth)
        val _tmpDay: Int
        _tmpDay = _cursor.getInt(_cursorIndexOfDay)
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
        _tmpIsSynced = _tmp != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        _item = ProfitRecord(_tmpId,_tmpOrderId,_tmpAmount,_tmpCommission,_tmpActualAmount,_tmpFuelCost,_tmpTimeCost,_tmpHourlyRate,_tmpPlatform,_tmpDate,_tmpYear,_tmpMonth,_tmpDay,_tmpIsSynced,_tmpLastModifiedTime)
        _result.add(_item)
      }
      return _result
    } finally {
      // This is a one-shot query, so both the cursor and the statement are released in finally,
      // even when reading a row throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Sums actualAmount over every record whose date is at or after startOfDay, with no upper bound,
   * so later-dated rows count too. For example, rows with 12.5 and 7.5 give 20.0. With no matching
   * rows SUM is NULL, which COALESCE turns into 0.
   */
  override fun getTodayProfit(startOfDay: Long): Double {
    val _sql: String = "SELECT COALESCE(SUM(actualAmount), 0) FROM profit_records WHERE date >= ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, startOfDay)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Double
      // An aggregate without GROUP BY yields exactly one row, so the 0.0 branch serves only as a
      // fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0)
      } else {
        _result = 0.0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Averages hourlyRate over rows with a positive rate only, so zero or negative rates do not pull
   * the mean down. Rates 0, 20 and 30 give 25.0, and a table with no positive rates gives 0.0.
   */
  override suspend fun getAvgHourlyRate(): Double {
    val _sql: String = "SELECT COALESCE(AVG(hourlyRate), 0.0) FROM profit_records WHERE hourlyRate > 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets Room cancel the running SQLite query if the calling coroutine is cancelled.
    val __cancellationSignal: CancellationSignal = CancellationSignal()
    // A single read needs no transaction. Because this query runs only once, the statement is
    // released in call's finally.
    return CoroutinesRoom.execute(__db, false, __cancellationSignal, object : Callable<Double> {
      public override fun call(): Double {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Double
          if (_cursor.moveToFirst()) {
            _result = _cursor.getDouble(0)
          } else {
            _result = 0.0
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
   * Blocking read of records whose date lies between startTime and endTime, with both ends
   * inclusive. startTime 1000 and endTime 2000 include rows dated 1000 and 2000. If startTime is
   * greater than endTime, BETWEEN matches nothing and the list is empty.
   */
  override fun getProfitRecordsByTimeRange(startTime: Long, endTime: Long): List<ProfitRecord> {
    val _sql: String = "SELECT * FROM profit_records WHERE date BETWEEN ? AND ? ORDER BY date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, startTime)
    _argIndex = 2
    _statement.bindLong(_argIndex, endTime)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
      val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
      val _cursorIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
      val _cursorIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
      val _cursorIndexOfFuelCost: Int = getColumnIndexOrThrow(_cursor, "fuelCost")
      val _cursorIndexOfTimeCost: Int = getColumnIndexOrThrow(_cursor, "timeCost")
      val _cursorIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
      val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_cursor, "year")
      val _cursorIndexOfMonth: Int = getColumnIndexOrThrow(_cursor, "month")
      val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
      val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      val _result: MutableList<ProfitRecord> = ArrayList<ProfitRecord>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ProfitRecord
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpOrderId: String
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId)
        val _tmpAmount: Double
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
        val _tmpCommission: Double
        _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission)
        val _tmpActualAmount: Double
        _tmpActualAmount = _cursor.getDouble(_cursorIndexOfActualAmount)
        val _tmpFuelCost: Double
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost)
        val _tmpTimeCost: Double
        _tmpTimeCost = _cursor.getDouble(_cursorIndexOfTimeCost)
        val _tmpHourlyRate: Double
        _tmpHourlyRate = _cursor.getDouble(_cursorIndexOfHourlyRate)
        val _tmpPlatform: String
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
        val _tmpDate: Long
        _tmpDate = _cursor.getLong(_cursorIndexOfDate)
        val _tmpYear: Int
        _tmpYear = _cursor.getInt(_cursorIndexOfYear)
        val _tmpMonth: Int
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth)
        val _tmpDay: Int
        _tmpDay = _cursor.getInt(_cursorIndexOfDay)
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
        _tmpIsSynced = _tmp != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        _item = ProfitRecord(_tmpId,_tmpOrderId,_tmpAmount,_tmpCommission,_tmpActualAmount,_tmpFuelCost,_tmpTimeCost,_tmpHourlyRate,_tmpPlatform,_tmpDate,_tmpYear,_tmpMonth,_tmpDay,_tmpIsSynced,_tmpLastModifiedTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs the same SQL as getProfitRecordsByTimeRange, but observed as a Flow and with the bounds
   * bound as text. The bounds are fixed when the Flow is built and reused on every re-run.
   */
  override fun getProfitRecordsByDateRange(startDate: String, endDate: String): Flow<List<ProfitRecord>> {
    val _sql: String = "SELECT * FROM profit_records WHERE date BETWEEN ? AND ? ORDER BY date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, startDate)
    _argIndex = 2
    _statement.bindString(_argIndex, endDate)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("profit_records"), object : Callable<List<ProfitRecord>> {
      public override fun call(): List<ProfitRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _cursorIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _cursorIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _cursorIndexOfFuelCost: Int = getColumnIndexOrThrow(_cursor, "fuelCost")
          val _cursorIndexOfTimeCost: Int = getColumnIndexOrThrow(_cursor, "timeCost")
          val _cursorIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_cursor, "year")
          val _cursorIndexOfMonth: Int = getColumnIndexOrThrow(_cursor, "month")
          val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<ProfitRecord> = ArrayList<ProfitRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ProfitRecord
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId)
            val _tmpAmount: Double
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_cursorIndexOfActualAmount)
            val _tmpFuelCost: Double
            _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost)
            val _tmpTimeCost: Double
            _tmpTimeCost = _cursor.getDouble(_cursorIndexOfTimeCost)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_cursorIndexOfHourlyRate)
            val _tmpPlatform: String
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpYear: Int
            _tmpYear = _cursor.getInt(_cursorIndexOfYear)
            val _tmpMonth: Int
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth)
            val _tmpDay: Int
            _tmpDay = _cursor.getInt(_cursorIndexOfDay)
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = ProfitRecord(_tmpId,_tmpOrderId,_tmpAmount,_tmpCommission,_tmpActualAmount,_tmpFuelCost,_tmpTimeCost,_tmpHourlyRate,_tmpPlatform,_tmpDate,_tmpYear,_tmpMonth,_tmpDay,_tmpIsSynced,_tmpLastModifiedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the sum of actualAmount across all records, or 0.0 when the table is empty, because
   * COALESCE replaces the NULL that SUM gives over no rows.
   */
  override suspend fun getTotalActualAmount(): Double {
    val _sql: String = "SELECT COALESCE(SUM(actualAmount), 0.0) FROM profit_records"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val __cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, __cancellationSignal, object : Callable<Double> {
      public override fun call(): Double {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Double
          if (_cursor.moveToFirst()) {
            _result = _cursor.getDouble(0)
          } else {
            _result = 0.0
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
   * Uses text bounds and an inclusive BETWEEN, and otherwise follows the shape of
   * getTotalActualAmount. A range that matches nothing yields 0.0 through COALESCE.
   */
  override suspend fun getTotalActualAmountByDateRange(startDate: String, endDate: String): Double {
    val _sql: String = "SELECT COALESCE(SUM(actualAmount), 0.0) FROM profit_records WHERE date BETWEEN ? AND ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, startDate)
    _argIndex = 2
    _statement.bindString(_argIndex, endDate)
    val __cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, __cancellationSignal, object : Callable<Double> {
      public override fun call(): Double {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Double
          if (_cursor.moveToFirst()) {
            _result = _cursor.getDouble(0)
          } else {
            _result = 0.0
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
   * Reports that no type converters are needed, since every ProfitRecord field maps directly to a
   * long, double or string bind.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
