/*
 * Implements the Room data access for the `system_identity` table. Two insertion adapters build
 * the same prepared INSERT, differing only in conflict policy (IGNORE or REPLACE), and each binds
 * the six fields of a `SystemIdentity` in column order. Each insert method runs its adapter inside
 * a write transaction through `CoroutinesRoom.execute`. Each read acquires a pooled
 * `RoomSQLiteQuery`, runs it as a suspend call, maps the cursor, then closes the cursor and
 * releases the statement in `finally`. `getIdentity` reads only the row with id 1, while
 * `getCount` reports how many rows exist.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elralio.aide.data.model.SystemIdentity
import java.util.concurrent.Callable

class SystemIdentityDao_Impl(
  __db: RoomDatabase,
) : SystemIdentityDao {
  private val __db: RoomDatabase

  /**
   * Used by `insertOrIgnore`: when the id already exists, the insert is skipped without an error
   * and the stored row keeps its old values.
   */
  private val __insertionAdapterOfSystemIdentity: EntityInsertionAdapter<SystemIdentity>

  /**
   * Used by `insertOrReplace`: a conflicting row is deleted and the new one written, so all six
   * columns take the new values.
   */
  private val __insertionAdapterOfSystemIdentity_1: EntityInsertionAdapter<SystemIdentity>
  init {
    this.__db = __db
    this.__insertionAdapterOfSystemIdentity = object : EntityInsertionAdapter<SystemIdentity>(__db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `system_identity` (`id`,`systemName`,`systemPosition`,`coreRules`,`capabilityScope`,`createTime`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SystemIdentity) {
        // Placeholder indexes are 1-based and must follow the column order in `createQuery`. The
        // Int id is widened because `bindLong` takes a Long.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.systemName)
        statement.bindString(3, entity.systemPosition)
        statement.bindString(4, entity.coreRules)
        statement.bindString(5, entity.capabilityScope)
        statement.bindLong(6, entity.createTime)
      }
    }
    this.__insertionAdapterOfSystemIdentity_1 = object : EntityInsertionAdapter<SystemIdentity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `system_identity` (`id`,`systemName`,`systemPosition`,`coreRules`,`capabilityScope`,`createTime`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SystemIdentity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.systemName)
        statement.bindString(3, entity.systemPosition)
        statement.bindString(4, entity.coreRules)
        statement.bindString(5, entity.capabilityScope)
        statement.bindLong(6, entity.createTime)
      }
    }
  }

  /**
   * The `true` argument marks the work as a transaction. The insert commits only if
   * `setTransactionSuccessful` is reached; if `insert` throws, `endTransaction` rolls it back.
   */
  public override suspend fun insertOrIgnore(identity: SystemIdentity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSystemIdentity.insert(identity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertOrReplace(identity: SystemIdentity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSystemIdentity_1.insert(identity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getIdentity(): SystemIdentity? {
    // The id is fixed at 1, so a row stored under any other id is never returned by this method.
    val _sql: String = "SELECT * FROM system_identity WHERE id = 1 LIMIT 1"
    // Zero bind arguments because the SQL has no placeholders. The pooled statement must be
    // released after use, which the `finally` block does.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The `false` argument means the read runs outside a transaction. The `CancellationSignal`
    // lets Room cancel the query when the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<SystemIdentity?> {
      public override fun call(): SystemIdentity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are looked up by name rather than by position in `SELECT *`. The lookup throws
          // if the table lacks a column.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSystemName: Int = getColumnIndexOrThrow(_cursor, "systemName")
          val _cursorIndexOfSystemPosition: Int = getColumnIndexOrThrow(_cursor, "systemPosition")
          val _cursorIndexOfCoreRules: Int = getColumnIndexOrThrow(_cursor, "coreRules")
          val _cursorIndexOfCapabilityScope: Int = getColumnIndexOrThrow(_cursor, "capabilityScope")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _result: SystemIdentity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpSystemName: String
            _tmpSystemName = _cursor.getString(_cursorIndexOfSystemName)
            val _tmpSystemPosition: String
            _tmpSystemPosition = _cursor.getString(_cursorIndexOfSystemPosition)
            val _tmpCoreRules: String
            _tmpCoreRules = _cursor.getString(_cursorIndexOfCoreRules)
            val _tmpCapabilityScope: String
            _tmpCapabilityScope = _cursor.getString(_cursorIndexOfCapabilityScope)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            _result = SystemIdentity(_tmpId, _tmpSystemName, _tmpSystemPosition, _tmpCoreRules,
                _tmpCapabilityScope, _tmpCreateTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Runs even when mapping throws, so neither the cursor nor the pooled statement leaks.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM system_identity"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            // `COUNT(*)` returns exactly one row, so column 0 holds the count, for example 0 for
            // an empty table.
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
     * Returns an empty list because every column maps to an Int, Long or String.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
