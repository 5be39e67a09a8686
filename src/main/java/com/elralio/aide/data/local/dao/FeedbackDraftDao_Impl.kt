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
import com.elralio.aide.data.model.FeedbackDraft
import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FeedbackDraftDao_Impl(
  __db: RoomDatabase,
) : FeedbackDraftDao {
  private val db: RoomDatabase

  private val insertionAdapterOfFeedbackDraft: EntityInsertionAdapter<FeedbackDraft>

  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByDriver: SharedSQLiteStatement
  init {
    this.db = __db
    this.insertionAdapterOfFeedbackDraft = object : EntityInsertionAdapter<FeedbackDraft>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `feedback_draft` (`draftId`,`driverUUID`,`content`,`imageLocalPaths`,`savedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FeedbackDraft) {
        statement.bindLong(1, entity.draftId)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.content)
        val _tmpImageLocalPaths: String? = entity.imageLocalPaths
        if (_tmpImageLocalPaths == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpImageLocalPaths)
        }
        statement.bindLong(5, entity.savedAt)
      }
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM feedback_draft WHERE draftId = ?"
    }
    this.__preparedStmtOfDeleteByDriver = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM feedback_draft WHERE driverUUID = ?"
    }
  }

  public override suspend fun save(draft: FeedbackDraft): Long = CoroutinesRoom.execute(db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      db.beginTransaction()
      try {
        val _result: Long = insertionAdapterOfFeedbackDraft.insertAndReturnId(draft)
        db.setTransactionSuccessful()
        return _result
      } finally {
        db.endTransaction()
      }
    }
  })

  public override suspend fun getLatestDraft(driverUuid: String): FeedbackDraft? {
    val _sql: String =
        "SELECT * FROM feedback_draft WHERE driverUUID = ? ORDER BY savedAt DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUuid)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<FeedbackDraft?>
        {
      public override fun call(): FeedbackDraft? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfDraftId: Int = getColumnIndexOrThrow(_cursor, "draftId")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfImageLocalPaths: Int = getColumnIndexOrThrow(_cursor,
              "imageLocalPaths")
          val _cursorIndexOfSavedAt: Int = getColumnIndexOrThrow(_cursor, "savedAt")
          val _result: FeedbackDraft?
          if (_cursor.moveToFirst()) {
            val _tmpDraftId: Long
            _tmpDraftId = _cursor.getLong(_cursorIndexOfDraftId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpContent: String
            _tmpContent = _cursor.getString(_cursorIndexOfContent)
            val _tmpImageLocalPaths: String?
            if (_cursor.isNull(_cursorIndexOfImageLocalPaths)) {
              _tmpImageLocalPaths = null
            } else {
              _tmpImageLocalPaths = _cursor.getString(_cursorIndexOfImageLocalPaths)
            }
            val _tmpSavedAt: Long
            _tmpSavedAt = _cursor.getLong(_cursorIndexOfSavedAt)
            _result = FeedbackDraft(_tmpDraftId,_tmpDriverUUID,_tmpContent,_tmpImageLocalPaths,_tmpSavedAt)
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

  public override suspend fun deleteById(draftId: Long) {
    CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        try {
          db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt)
        }
      }
    })
  }

  public override suspend fun deleteByDriver(driverUuid: String) {
    CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByDriver.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, driverUuid)
        try {
          db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteByDriver.release(_stmt)
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
