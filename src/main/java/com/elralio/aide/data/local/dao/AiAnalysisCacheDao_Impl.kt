/*
 * Keeps cached analysis text in the ai_analysis_cache table, located by a period_type and
 * period_key pair, on the Room database passed to the constructor. Two write statements are built
 * once in init: an insert-or-replace adapter and a shared UPDATE that rewrites content,
 * fingerprint and creation time for one key pair. Each write runs between beginTransaction and
 * endTransaction and commits only after setTransactionSuccessful, so an exception rolls it back.
 * The one read looks up a row by the key pair and maps it to an entity, or to null when none
 * exists.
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
import com.elralio.aide.data.model.AiAnalysisCacheEntity
import java.util.concurrent.Callable

public class AiAnalysisCacheDao_Impl(
  __db: RoomDatabase,
) : AiAnalysisCacheDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfAiAnalysisCacheEntity: EntityInsertionAdapter<AiAnalysisCacheEntity>

  private val __preparedStmtOfUpdateContent: SharedSQLiteStatement
  init {
    this.__db = __db
    __insertionAdapterOfAiAnalysisCacheEntity = object : EntityInsertionAdapter<AiAnalysisCacheEntity>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any other id is
      // written as given, and OR REPLACE first deletes a row that already holds it. Example: id 0
      // adds a new row, and id 7 overwrites row 7.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ai_analysis_cache` (`id`,`period_type`,`period_key`,`content`,`data_fingerprint`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Parameter positions 1 to 6 follow the column list of the INSERT above, so reordering
      // either side shifts values into the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: AiAnalysisCacheEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.periodType)
        statement.bindString(3, entity.periodKey)
        statement.bindString(4, entity.content)
        statement.bindString(5, entity.dataFingerprint)
        statement.bindLong(6, entity.createdAt)
      }
    }
    __preparedStmtOfUpdateContent = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The SET values take positions 1 to 3 and the WHERE key pair takes 4 and 5. If no row has
        // that pair, nothing is written.
        val _query: String = "UPDATE ai_analysis_cache SET content = ?, data_fingerprint = ?, created_at = ? WHERE period_type = ? AND period_key = ?"
        return _query
      }
    }
  }

  /**
   * Returns the rowid from insertAndReturnId, which is the new id when an id of 0 let SQLite
   * choose it.
   */
  public override suspend fun insert(entity: AiAnalysisCacheEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfAiAnalysisCacheEntity.insertAndReturnId(entity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateContent(
    periodType: String,
    periodKey: String,
    content: String,
    fingerprint: String,
    createdAt: Long,
  ): Int = CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      // The shared statement is reused across calls, so the outer finally must release it even
      // when the update or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateContent.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, content)
      _argIndex = 2
      _stmt.bindString(_argIndex, fingerprint)
      _argIndex = 3
      _stmt.bindLong(_argIndex, createdAt)
      _argIndex = 4
      _stmt.bindString(_argIndex, periodType)
      _argIndex = 5
      _stmt.bindString(_argIndex, periodKey)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows changed. For example, it is 1 when one
          // row holds the key pair and 0 when none does, so 0 means nothing is cached for that
          // pair.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateContent.release(_stmt)
      }
    }
  })

  public override suspend fun queryByKey(periodType: String, periodKey: String): AiAnalysisCacheEntity? {
    // LIMIT 1 keeps at most one row even if several share the key pair. With no ORDER BY, SQLite
    // decides which of them comes back.
    val _sql: String = "SELECT * FROM ai_analysis_cache WHERE period_type = ? AND period_key = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, periodType)
    _argIndex = 2
    _statement.bindString(_argIndex, periodKey)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<AiAnalysisCacheEntity?> {
      public override fun call(): AiAnalysisCacheEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so a missing column throws instead of silently reading
          // the wrong position.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPeriodType: Int = getColumnIndexOrThrow(_cursor, "period_type")
          val _cursorIndexOfPeriodKey: Int = getColumnIndexOrThrow(_cursor, "period_key")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfDataFingerprint: Int = getColumnIndexOrThrow(_cursor, "data_fingerprint")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: AiAnalysisCacheEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpPeriodType: String
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType)
            val _tmpPeriodKey: String
            _tmpPeriodKey = _cursor.getString(_cursorIndexOfPeriodKey)
            val _tmpContent: String
            _tmpContent = _cursor.getString(_cursorIndexOfContent)
            val _tmpDataFingerprint: String
            _tmpDataFingerprint = _cursor.getString(_cursorIndexOfDataFingerprint)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _result = AiAnalysisCacheEntity(_tmpId, _tmpPeriodType, _tmpPeriodKey, _tmpContent,
                _tmpDataFingerprint, _tmpCreatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor and the pooled query object are both freed on every path, including when
          // mapping a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a Long or a String.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
