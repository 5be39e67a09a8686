/*
 * Keeps key/value settings in the settings table through Room, each with a synced flag and a
 * last-modified time. The two write methods are suspend functions that commit through an explicit
 * transaction. getSetting and getAllSettings are blocking reads that run on the caller's thread.
 */
package com.elralio.aide.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.elralio.aide.data.model.Settings
import java.util.concurrent.Callable

/**
 * Settings DAO 实现类
 *
 * Room DAO，提供设置键值对的CRUD操作
 *
 * @property db RoomDatabase 数据库实例
 */
class SettingsDao_Impl(
    __db: RoomDatabase,
) : SettingsDao {
    private val db: RoomDatabase

    private val __insertionAdapterOfSettings: EntityInsertionAdapter<Settings>

    private val __preparedStmtOfDeleteSetting: SharedSQLiteStatement

    init {
        this.db = __db
        this.__insertionAdapterOfSettings =
            object : EntityInsertionAdapter<Settings>(__db) {
                // INSERT OR REPLACE replaces an existing row that conflicts on a unique constraint
                // instead of failing, so setSetting serves as both create and update.
                override fun createQuery(): String = "INSERT OR REPLACE INTO `settings` (`key`,`value`,`isSynced`," + "`lastModifiedTime`) VALUES (?,?,?,?)"

                override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: Settings,
                ) {
                    statement.bindString(1, entity.key)
                    statement.bindString(2, entity.value)
                    // SQLite has no boolean type, so isSynced is stored as 1 or 0, and
                    // getAllSettings reads any non-zero value back as true.
                    val _tmp: Int = if (entity.isSynced) 1 else 0
                    statement.bindLong(3, _tmp.toLong())
                    statement.bindLong(4, entity.lastModifiedTime)
                }
            }
        this.__preparedStmtOfDeleteSetting =
            object : SharedSQLiteStatement(__db) {
                override fun createQuery(): String = "DELETE FROM settings WHERE `key` = ?"
            }
    }

    /**
     * The row id from the insert is not returned. An exception before setTransactionSuccessful
     * rolls the write back.
     */
    override suspend fun setSetting(setting: Settings) {
        CoroutinesRoom.execute(
            this.db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    db.beginTransaction()
                    try {
                        __insertionAdapterOfSettings.insert(setting)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Deleting a key that is not stored changes nothing and raises no error. The shared statement
     * is released in the outer finally so the next call can take it again.
     */
    override suspend fun deleteSetting(key: String) {
        CoroutinesRoom.execute(
            this.db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    val _stmt = __preparedStmtOfDeleteSetting.acquire()
                    var _argIndex = 1
                    _stmt.bindString(_argIndex, key)
                    try {
                        db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteSetting.release(_stmt)
                    }
                }
            },
        )
    }

    /**
     * Runs on the calling thread instead of through CoroutinesRoom, and
     * assertNotSuspendingTransaction rejects a call made from inside a suspending transaction. It
     * returns null both when the key is missing and when its value is NULL, so the caller cannot
     * tell those cases apart.
     */
    override fun getSetting(key: String): String? {
        val _sql = "SELECT value FROM settings WHERE `key` = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, key)
        db.assertNotSuspendingTransaction()
        val _cursor = query(db, _statement, false, null)
        return try {
            val _result: String? =
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                    _cursor.getString(0)
                } else {
                    null
                }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Loads every stored setting in no stated order; an empty table gives an empty list. The
     * column indexes are resolved by name before the loop.
     */
    override fun getAllSettings(): List<Settings> {
        val _sql = "SELECT * FROM settings"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor = query(db, _statement, false, null)
        return try {
            val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
            val _cursorIndexOfValue = getColumnIndexOrThrow(_cursor, "value")
            val _cursorIndexOfIsSynced = getColumnIndexOrThrow(_cursor, "isSynced")
            val _cursorIndexOfLastModifiedTime = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
            val _result: MutableList<Settings> = ArrayList<Settings>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Settings
                val _tmpKey: String
                _tmpKey = _cursor.getString(_cursorIndexOfKey)
                val _tmpValue: String
                _tmpValue = _cursor.getString(_cursorIndexOfValue)
                val _tmpIsSynced: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
                _tmpIsSynced = _tmp != 0
                val _tmpLastModifiedTime: Long
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
                _item = Settings(_tmpKey, _tmpValue, _tmpIsSynced, _tmpLastModifiedTime)
                _result.add(_item)
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    companion object {
        /**
         * 获取需要转换的Converters列表
         *
         * @return 空列表
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
