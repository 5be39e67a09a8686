/*
 * Implements CognitiveMemoryDao on Room for the cognitive_memory table, where each row is one tag
 * (tagType, tagKey, tagValue) for one driverUUID, scored by weight, confidence and reinforceCount.
 * Writes go through CoroutinesRoom.execute with the transaction flag set, and each opens its own
 * transaction. Most writes reuse one precompiled SharedSQLiteStatement that is acquired, bound by
 * position, executed and released in a finally block. Reads bind a pooled RoomSQLiteQuery, run it
 * through CoroutinesRoom.execute, map every column into a CognitiveMemory and release the query.
 * Confidence rises through reinforceConfirmedTags, falls through decayUnseenTags and is frozen by
 * markAsPermanent, while three pruning deletes skip permanent rows and the score-changing updates
 * clear isSynced for the getUnsynced, markSynced and markAllSynced cycle.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elralio.aide.data.model.CognitiveMemory
import java.util.concurrent.Callable

/**
 * Holds one database and one lazily compiled statement object per fixed write query. These objects
 * are shared by every caller of this instance, so each method must release what it acquires;
 * otherwise later calls cannot reuse the compiled statement and compile a fresh one each time.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CognitiveMemoryDao_Impl(
  __db: RoomDatabase,
) : CognitiveMemoryDao {
  /**
   * The database that every statement is compiled against and every transaction is opened on;
   * reads and writes both go through it.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole CognitiveMemory with INSERT OR REPLACE; insertOrUpdate and insertOrUpdateAll
   * share this one adapter.
   */
  private val __insertionAdapterOfCognitiveMemory: EntityInsertionAdapter<CognitiveMemory>

  /**
   * Each SharedSQLiteStatement below wraps one fixed SQL text whose placeholders are bound by
   * position in the matching method, so changing the SQL means changing that method's bind order
   * too.
   */
  private val __preparedStmtOfReinforceConfirmedTags: SharedSQLiteStatement

  /**
   * Its first placeholder is the amount subtracted from confidence, not a time; the stale cutoff
   * comes last.
   */
  private val __preparedStmtOfDecayUnseenTags: SharedSQLiteStatement

  /**
   * Four placeholders, in this order: now, driver, the first-seen cutoff and the last-seen cutoff.
   */
  private val __preparedStmtOfMarkAsPermanent: SharedSQLiteStatement

  /**
   * Takes only the driver; the 0.3 confidence threshold is fixed in the SQL text.
   */
  private val __preparedStmtOfDeleteLowConfidenceTags: SharedSQLiteStatement

  /**
   * Takes the driver first and the current time second.
   */
  private val __preparedStmtOfDeleteExpiredTags: SharedSQLiteStatement

  /**
   * Targets a single row by id and ignores the driver and permanence.
   */
  private val __preparedStmtOfUpdateWeightAndReinforce: SharedSQLiteStatement

  /**
   * Its second placeholder is the LIMIT of the inner SELECT, bound from an Int widened to a long.
   */
  private val __preparedStmtOfDeleteLowestConfidenceNonPermanent: SharedSQLiteStatement

  /**
   * Flags every row of one driver as synced in a single statement.
   */
  private val __preparedStmtOfMarkAllSynced: SharedSQLiteStatement

  /**
   * Removes every row of one driver, with no permanence filter.
   */
  private val __preparedStmtOfDeleteAllByDriver: SharedSQLiteStatement
  /**
   * Only builds the statement objects; each SQL text is compiled later, on its first acquire, so
   * constructing this class does no database work.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfCognitiveMemory = object : EntityInsertionAdapter<CognitiveMemory>(__db) {
      // Fifteen columns, in the same order that bind fills them. nullif(?, 0) turns an id of 0
      // into NULL, so an entity that has not been stored yet gets its key from the table instead
      // of being written under key 0. OR REPLACE deletes any existing row that clashes on a key or
      // unique constraint and inserts this one, which is what makes insertOrUpdate act as an
      // upsert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cognitive_memory` (`id`,`driverUUID`,`tagType`,`tagKey`,`tagValue`,`weight`,`confidence`,`reinforceCount`,`firstSeenTime`,`lastSeenTime`,`lastReinforcedTime`,`isPermanent`,`expireTime`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder k takes the k-th column of the list above. Booleans are stored as 1 or 0 and
      // reinforceCount is widened to a long, and the read methods convert them back the same way.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CognitiveMemory) {
        // The id is bound even when it is 0; the SQL, not this code, turns 0 into NULL.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.driverUUID)
        statement.bindString(3, entity.tagType)
        statement.bindString(4, entity.tagKey)
        statement.bindString(5, entity.tagValue)
        statement.bindDouble(6, entity.weight)
        statement.bindDouble(7, entity.confidence)
        // The Int count is widened to a long because the statement binds integers only as longs.
        statement.bindLong(8, entity.reinforceCount.toLong())
        statement.bindLong(9, entity.firstSeenTime)
        statement.bindLong(10, entity.lastSeenTime)
        statement.bindLong(11, entity.lastReinforcedTime)
        // true is stored as 1 and false as 0; the readers treat any non-zero value as true.
        val _tmp: Int = if (entity.isPermanent) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        statement.bindLong(13, entity.expireTime)
        // isSynced is written exactly as the entity holds it, so inserting an entity marked synced
        // does not put it on the getUnsynced list.
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        statement.bindLong(15, entity.lastModifiedTime)
      }
    }
    this.__preparedStmtOfReinforceConfirmedTags = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Each matching row gets reinforceCount + 1 and confidence + 0.05, capped by MIN at 1.0:
        // for example 0.5 becomes 0.55 and 0.98 becomes 1.0. Only non-permanent rows with
        // lastSeenTime at or after the bound threshold qualify, and isSynced is cleared so the
        // change shows up in getUnsynced.
        val _query: String = "UPDATE cognitive_memory SET reinforceCount = reinforceCount + 1, confidence = MIN(confidence + 0.05, 1.0), lastReinforcedTime = ?, lastModifiedTime = ?, isSynced = 0 WHERE driverUUID = ? AND lastSeenTime >= ? AND isPermanent = 0"
        return _query
      }
    }
    this.__preparedStmtOfDecayUnseenTags = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Subtracts the bound rate from confidence with a floor of 0 applied by MAX: with a rate
        // of 0.05, 0.32 becomes 0.27 and 0.03 becomes 0. The filter confidence > 0 skips rows
        // already at 0, so their lastModifiedTime and isSynced are not rewritten on every run.
        // Rows last seen exactly at the threshold are not decayed, because the comparison is
        // strict.
        val _query: String = "UPDATE cognitive_memory SET confidence = MAX(confidence - ?, 0), lastModifiedTime = ?, isSynced = 0 WHERE driverUUID = ? AND isPermanent = 0 AND lastSeenTime < ? AND confidence > 0"
        return _query
      }
    }
    this.__preparedStmtOfMarkAsPermanent = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // All four conditions must hold: reinforceCount at least 10, confidence at least 0.9,
        // firstSeenTime at or before the first cutoff and lastSeenTime at or after the second.
        // Promotion writes expireTime 0, which the expiry delete reads as "never expires". For
        // example, a tag with count 12 and confidence 0.95 that was first seen before the cutoff
        // and seen recently qualifies, while the same tag with count 9 does not.
        val _query: String = "UPDATE cognitive_memory SET isPermanent = 1, expireTime = 0, lastModifiedTime = ?, isSynced = 0 WHERE driverUUID = ? AND isPermanent = 0 AND reinforceCount >= 10 AND confidence >= 0.9 AND (firstSeenTime <= ?) AND (lastSeenTime >= ?)"
        return _query
      }
    }
    this.__preparedStmtOfDeleteLowConfidenceTags = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The threshold is strict: confidence 0.29 is deleted and 0.3 is kept. Permanent rows are
        // kept whatever their confidence.
        val _query: String = "DELETE FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 0 AND confidence < 0.3"
        return _query
      }
    }
    this.__preparedStmtOfDeleteExpiredTags = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // expireTime 0 means no expiry and is never matched here. A positive expireTime must be
        // strictly before now: expireTime 1000 is deleted at now 1001 but kept at now 1000.
        val _query: String = "DELETE FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 0 AND expireTime > 0 AND expireTime < ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateWeightAndReinforce = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Assigns weight and reinforceCount outright rather than adding to them, so the caller
        // supplies the final values. It also stamps the two times and clears isSynced.
        val _query: String = "UPDATE cognitive_memory SET weight = ?, reinforceCount = ?, lastReinforcedTime = ?, lastModifiedTime = ?, isSynced = 0 WHERE id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteLowestConfidenceNonPermanent = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The inner SELECT picks the driver's non-permanent rows with the lowest confidence, and
        // the outer DELETE removes them by id. For example, with confidences 0.1, 0.4, 0.2 and 0.8
        // and a limit of 3, the rows at 0.1, 0.2 and 0.4 go. Rows tied on confidence are chosen in
        // no fixed order.
        val _query: String = "DELETE FROM cognitive_memory WHERE id IN (SELECT id FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 0 ORDER BY confidence ASC LIMIT ?)"
        return _query
      }
    }
    this.__preparedStmtOfMarkAllSynced = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Sets the flag on every row of the driver, including rows that getUnsynced never
        // returned, and leaves lastModifiedTime untouched.
        val _query: String = "UPDATE cognitive_memory SET isSynced = 1 WHERE driverUUID = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAllByDriver = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // This is the only delete that also removes permanent rows; rows of other drivers stay.
        val _query: String = "DELETE FROM cognitive_memory WHERE driverUUID = ?"
        return _query
      }
    }
  }

  /**
   * Runs through CoroutinesRoom.execute with the transaction flag set and opens an explicit
   * transaction around the single insert. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the transaction back.
   */
  public override suspend fun insertOrUpdate(memory: CognitiveMemory): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCognitiveMemory.insert(memory)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * All the entities go in one transaction, so if any insert throws, none of the list is kept. An
   * empty list commits an empty transaction and changes nothing. REPLACE applies row by row in
   * list order, so of two entries that clash on a key only the later one remains.
   */
  public override suspend fun insertOrUpdateAll(memories: List<CognitiveMemory>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCognitiveMemory.insert(memories)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Nothing records which sighting has already been counted, so calling this twice with the same
   * recentThreshold reinforces the same rows twice, adding 2 to the count and 0.1 to confidence.
   */
  public override suspend fun reinforceConfirmedTags(
    driverUUID: String,
    recentThreshold: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement, or a new one if another call is holding
      // it; the outer finally releases it even when the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfReinforceConfirmedTags.acquire()
      var _argIndex: Int = 1
      // Placeholders 1 and 2 are lastReinforcedTime and lastModifiedTime, so both get now; 3 is
      // the driver and 4 is the lower bound on lastSeenTime.
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindString(_argIndex, driverUUID)
      _argIndex = 4
      _stmt.bindLong(_argIndex, recentThreshold)
      // The transaction opens after binding and ends inside this try, so the statement goes back
      // to the shared holder only after commit or rollback.
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows changed, but the value is dropped here,
          // so callers do not learn how many tags were reinforced.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfReinforceConfirmedTags.release(_stmt)
      }
    }
  })

  /**
   * A tag that this call takes below 0.3 is not removed here; it disappears only when
   * deleteLowConfidenceTags next runs for the same driver. For example, 0.32 decayed by 0.05 gives
   * 0.27, which that delete then removes.
   */
  public override suspend fun decayUnseenTags(
    driverUUID: String,
    staleThreshold: Long,
    decayRate: Double,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDecayUnseenTags.acquire()
      var _argIndex: Int = 1
      // decayRate is bound as a double to placeholder 1; the driver follows at 3 and the stale
      // cutoff at 4.
      _stmt.bindDouble(_argIndex, decayRate)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindString(_argIndex, driverUUID)
      _argIndex = 4
      _stmt.bindLong(_argIndex, staleThreshold)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDecayUnseenTags.release(_stmt)
      }
    }
  })

  /**
   * The statement compares firstSeenTime with whatever value ninetyDaysAgo holds and computes no
   * window itself. After promotion, the reinforce, decay and three pruning statements all skip the
   * row, so its confidence stays fixed until insertOrUpdate overwrites it or deleteAllByDriver
   * removes it.
   */
  public override suspend fun markAsPermanent(
    driverUUID: String,
    ninetyDaysAgo: Long,
    recentThreshold: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkAsPermanent.acquire()
      var _argIndex: Int = 1
      // The bind order is now, driver, then the two cutoffs, which differs from the reinforce
      // statement where the time comes twice before the driver.
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindString(_argIndex, driverUUID)
      _argIndex = 3
      _stmt.bindLong(_argIndex, ninetyDaysAgo)
      _argIndex = 4
      _stmt.bindLong(_argIndex, recentThreshold)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfMarkAsPermanent.release(_stmt)
      }
    }
  })

  /**
   * Only the driver is bound. Calling this after decayUnseenTags removes the tags that decay has
   * pushed under 0.3 in the same pass.
   */
  public override suspend fun deleteLowConfidenceTags(driverUUID: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteLowConfidenceTags.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, driverUUID)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteLowConfidenceTags.release(_stmt)
      }
    }
  })

  /**
   * This statement has no confidence condition, so a non-permanent tag with an expireTime in the
   * past is removed even at confidence 1.0.
   */
  public override suspend fun deleteExpiredTags(driverUUID: String, now: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredTags.acquire()
      var _argIndex: Int = 1
      // The driver is placeholder 1 and now is placeholder 2, the reverse of the order used in the
      // reinforce statement.
      _stmt.bindString(_argIndex, driverUUID)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteExpiredTags.release(_stmt)
      }
    }
  })

  /**
   * Unlike the other updates, this one checks neither driverUUID nor isPermanent, so it also
   * changes permanent rows. An id that matches no row changes nothing and raises no error.
   */
  public override suspend fun updateWeightAndReinforce(
    id: Long,
    weight: Double,
    reinforceCount: Int,
    lastReinforcedTime: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateWeightAndReinforce.acquire()
      var _argIndex: Int = 1
      // Placeholders 3 and 4 both receive lastReinforcedTime, so lastModifiedTime takes the same
      // value; the id comes last, for the WHERE clause.
      _stmt.bindDouble(_argIndex, weight)
      _argIndex = 2
      _stmt.bindLong(_argIndex, reinforceCount.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, lastReinforcedTime)
      _argIndex = 4
      _stmt.bindLong(_argIndex, lastReinforcedTime)
      _argIndex = 5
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
        __preparedStmtOfUpdateWeightAndReinforce.release(_stmt)
      }
    }
  })

  /**
   * A limit of 0 deletes nothing. SQLite reads a negative LIMIT as no limit, so a negative value
   * would remove every non-permanent row of the driver.
   */
  public override suspend fun deleteLowestConfidenceNonPermanent(driverUUID: String, limit: Int): Unit
      = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement =
          __preparedStmtOfDeleteLowestConfidenceNonPermanent.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, driverUUID)
      _argIndex = 2
      // The Int limit is widened to a long for binding; it is the second placeholder because it
      // belongs to the inner SELECT, after the driver.
      _stmt.bindLong(_argIndex, limit.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteLowestConfidenceNonPermanent.release(_stmt)
      }
    }
  })

  /**
   * The query is acquired and bound on the calling side, before CoroutinesRoom.execute moves the
   * work off the caller. The callable releases it in its finally block, so nothing may use it
   * after the call returns.
   */
  public override suspend fun getById(id: Long): CognitiveMemory? {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // This signal goes to CoroutinesRoom.execute, which cancels it when the calling coroutine is
    // cancelled; the cursor query below receives null for its own signal.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CognitiveMemory?> {
      public override fun call(): CognitiveMemory? {
        // The transaction flag is false for reads, and the false argument to query asks for no
        // cursor copy, so rows are read straight from the returned cursor.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a column is missing from the result, so a table
          // lacking any of these fifteen columns fails the read instead of returning partial data.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: CognitiveMemory?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            // Any non-zero stored value reads as true, the inverse of the 1 or 0 that the insert
            // adapter writes.
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            // The arguments follow the CognitiveMemory constructor order, which is also the column
            // order of the insert statement; adding a field means updating this call in every
            // reader and the adapter's bind.
            _result = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws; after
          // release, Room may hand the same query object to another caller.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every row of the driver, permanent or not, in no guaranteed order because the SQL has
   * no ORDER BY. An unknown driver gives an empty list, never null.
   */
  public override suspend fun getAllByDriver(driverUUID: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        // The cursor covers only the driver's rows, because the driver is the single bound
        // placeholder.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          // The list is sized to the cursor's row count up front, so adding the rows never has to
          // grow it.
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          // The cursor starts before the first row, so this loop visits each row once and exits at
          // once on an empty result.
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * LIMIT 1 with no ORDER BY means that if several rows share the same driver, type and key, an
   * arbitrary one of them comes back; with no match the result is null.
   */
  public override suspend fun getByTagKey(
    driverUUID: String,
    tagType: String,
    tagKey: String,
  ): CognitiveMemory? {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND tagType = ? AND tagKey = ? LIMIT 1"
    // The 2nd argument is the number of placeholders bound below and must match the count of ? in
    // the SQL.
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, tagType)
    _argIndex = 3
    _statement.bindString(_argIndex, tagKey)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CognitiveMemory?> {
      public override fun call(): CognitiveMemory? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: CognitiveMemory?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _result = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns the driver's rows with confidence at or above minConfidence, permanent ones included.
   * For example, a minConfidence of 0.9 returns rows at 0.9 and 1.0 but not 0.89.
   */
  public override suspend fun getHighConfidenceTags(driverUUID: String, minConfidence: Double): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND confidence >= ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    // The threshold is bound as a double, so confidence is compared numerically.
    _statement.bindDouble(_argIndex, minConfidence)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns only rows with isPermanent 1: those promoted by markAsPermanent and any inserted with
   * isPermanent already true. Order is unspecified.
   */
  public override suspend fun getPermanentTags(driverUUID: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Narrows the permanent rows to one tagType, matched exactly by =, with the driver bound first
   * and the type second.
   */
  public override suspend fun getPermanentTagsByType(driverUUID: String, tagType: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 1 AND tagType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, tagType)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * COUNT(*) always yields exactly one row, so the moveToFirst check almost always succeeds; a
   * driver with no permanent tags gets 0 from the count itself.
   */
  public override suspend fun getPermanentTagCountByDriver(driverUUID: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM cognitive_memory WHERE driverUUID = ? AND isPermanent = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            // Column 0 is the count, the only column selected.
            _result = _cursor.getInt(0)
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

  /**
   * Counts every row of the driver, permanent ones included. Permanent rows are out of reach of
   * deleteLowestConfidenceNonPermanent, so this total minus getPermanentTagCountByDriver is the
   * number of rows that trimming can remove.
   */
  public override suspend fun getTagCountByDriver(driverUUID: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM cognitive_memory WHERE driverUUID = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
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

  /**
   * Reads only tagValue. The SQL has no LIMIT and only the first row is read, so when several rows
   * match, which value comes back is not fixed; with no match the result is null.
   */
  public override suspend fun getTagValue(
    driverUUID: String,
    tagType: String,
    tagKey: String,
  ): String? {
    val _sql: String = "SELECT tagValue FROM cognitive_memory WHERE driverUUID = ? AND tagType = ? AND tagKey = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, tagType)
    _argIndex = 3
    _statement.bindString(_argIndex, tagKey)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            // A NULL stored value also gives null, so the caller cannot tell it apart from a
            // missing row.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
            }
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
   * Returns one string per matching row, keeping duplicates, in no set order; no match gives an
   * empty list.
   */
  public override suspend fun getTagValues(driverUUID: String, tagType: String): List<String> {
    val _sql: String = "SELECT tagValue FROM cognitive_memory WHERE driverUUID = ? AND tagType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    _statement.bindString(_argIndex, tagType)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String
            // Reads column 0 without a null check, unlike getTagValue.
            _item = _cursor.getString(0)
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
   * Returns rows of tagType 'feedback' whose tagKey begins with tagKeyPrefix; the SQL appends '%'
   * to the bound value, so the prefix 'speed' matches both 'speed' and 'speed_high'. By default
   * SQLite's LIKE ignores the case of ASCII letters, and a % or _ inside the prefix also acts as a
   * wildcard.
   */
  public override suspend fun getFeedbackWeights(driverUUID: String,
      tagKeyPrefix: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND tagType = 'feedback' AND tagKey LIKE ? || '%'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    _argIndex = 2
    // The prefix is bound as a value and the '%' is appended inside SQL, so the caller passes the
    // bare prefix.
    _statement.bindString(_argIndex, tagKeyPrefix)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns the driver's rows of type behavior_habit or preference whose tagKey starts with route_
   * or avoided_. These patterns are written into the SQL, so only the driver is bound.
   */
  public override suspend fun getRouteWeights(driverUUID: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND tagType IN ('behavior_habit', 'preference') AND (tagKey LIKE 'route_%' OR tagKey LIKE 'avoided_%')"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Returns rows with isSynced 0. The insert adapter writes that value when the entity holds it,
   * and the reinforce, decay, promote and weight updates each set it. Deleted tags leave no row,
   * so a removal never appears here.
   */
  public override suspend fun getUnsynced(driverUUID: String): List<CognitiveMemory> {
    val _sql: String = "SELECT * FROM cognitive_memory WHERE driverUUID = ? AND isSynced = 0"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, driverUUID)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CognitiveMemory>> {
      public override fun call(): List<CognitiveMemory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDriverUUID: Int = getColumnIndexOrThrow(_cursor, "driverUUID")
          val _cursorIndexOfTagType: Int = getColumnIndexOrThrow(_cursor, "tagType")
          val _cursorIndexOfTagKey: Int = getColumnIndexOrThrow(_cursor, "tagKey")
          val _cursorIndexOfTagValue: Int = getColumnIndexOrThrow(_cursor, "tagValue")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _cursorIndexOfReinforceCount: Int = getColumnIndexOrThrow(_cursor, "reinforceCount")
          val _cursorIndexOfFirstSeenTime: Int = getColumnIndexOrThrow(_cursor, "firstSeenTime")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfLastReinforcedTime: Int = getColumnIndexOrThrow(_cursor,
              "lastReinforcedTime")
          val _cursorIndexOfIsPermanent: Int = getColumnIndexOrThrow(_cursor, "isPermanent")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _result: MutableList<CognitiveMemory> = ArrayList<CognitiveMemory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CognitiveMemory
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDriverUUID: String
            _tmpDriverUUID = _cursor.getString(_cursorIndexOfDriverUUID)
            val _tmpTagType: String
            _tmpTagType = _cursor.getString(_cursorIndexOfTagType)
            val _tmpTagKey: String
            _tmpTagKey = _cursor.getString(_cursorIndexOfTagKey)
            val _tmpTagValue: String
            _tmpTagValue = _cursor.getString(_cursorIndexOfTagValue)
            val _tmpWeight: Double
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence)
            val _tmpReinforceCount: Int
            _tmpReinforceCount = _cursor.getInt(_cursorIndexOfReinforceCount)
            val _tmpFirstSeenTime: Long
            _tmpFirstSeenTime = _cursor.getLong(_cursorIndexOfFirstSeenTime)
            val _tmpLastSeenTime: Long
            _tmpLastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime)
            val _tmpLastReinforcedTime: Long
            _tmpLastReinforcedTime = _cursor.getLong(_cursorIndexOfLastReinforcedTime)
            val _tmpIsPermanent: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPermanent)
            _tmpIsPermanent = _tmp != 0
            val _tmpExpireTime: Long
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime)
            val _tmpIsSynced: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced)
            _tmpIsSynced = _tmp_1 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
            _item = CognitiveMemory(_tmpId,_tmpDriverUUID,_tmpTagType,_tmpTagKey,_tmpTagValue,_tmpWeight,_tmpConfidence,_tmpReinforceCount,_tmpFirstSeenTime,_tmpLastSeenTime,_tmpLastReinforcedTime,_tmpIsPermanent,_tmpExpireTime,_tmpIsSynced,_tmpLastModifiedTime)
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
   * Builds its SQL on every call because the IN list needs one placeholder per id: three ids give
   * IN (?,?,?). Ids are bound in list order starting at 1. A duplicate id only matches the same
   * row again, and ids missing from the table are ignored.
   */
  public override suspend fun markSynced(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("UPDATE cognitive_memory SET isSynced = 1 WHERE id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The SQL varies with the list size, so it is compiled directly on the database instead of
      // coming from a shared statement holder.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // Here the transaction opens only after the statement has been compiled and bound, and only
      // the update runs inside it.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Does not read the rows first, so it also flags rows changed after the caller last called
   * getUnsynced.
   */
  public override suspend fun markAllSynced(driverUUID: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkAllSynced.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, driverUUID)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfMarkAllSynced.release(_stmt)
      }
    }
  })

  /**
   * Clears the driver's whole store in one transaction. Afterwards getTagCountByDriver returns 0
   * and getUnsynced returns an empty list for that driver.
   */
  public override suspend fun deleteAllByDriver(driverUUID: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllByDriver.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, driverUUID)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllByDriver.release(_stmt)
      }
    }
  })

  /**
   * Lists the converter classes this DAO needs. It is empty because every column maps to a String,
   * Long, Int, Double or Boolean that the bind and read code convert directly.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
