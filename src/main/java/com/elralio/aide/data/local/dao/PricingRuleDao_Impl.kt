/*
 * Stores and reads pricing rules in the pricing_rules table through a RoomDatabase, implementing
 * PricingRuleDao. The constructor builds one insert adapter, one update adapter, one delete
 * adapter and a shared delete-all statement, all tied to the same database. Every write method
 * runs one of these inside its own transaction through CoroutinesRoom.execute, so writes suspend.
 * The three list queries and the count block the caller instead: each acquires a pooled
 * RoomSQLiteQuery, binds its arguments, walks a cursor, maps each row into a PricingRule through
 * the same 21-column mapping, and closes the cursor and releases the query in a finally block.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elralio.aide.data.model.PricingRule
import java.util.concurrent.Callable

/**
 * Holds no mutable state beyond the statement helpers built once in init, so one instance can
 * serve every caller of the same database; all SQL here names the columns of pricing_rules
 * directly, so a column rename in PricingRule must be mirrored in every query string, bind call
 * and cursor lookup below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PricingRuleDao_Impl(
  __db: RoomDatabase,
) : PricingRuleDao {
  /**
   * The database every adapter, statement and query in this class runs against; the write methods
   * also use it to open and close transactions.
   */
  private val db: RoomDatabase

  /**
   * Writes whole rules with INSERT OR REPLACE; shared by insert and insertAll, so both follow the
   * same conflict rule.
   */
  private val __insertionAdapterOfPricingRule: EntityInsertionAdapter<PricingRule>

  /**
   * Deletes by primary key only; used by delete.
   */
  private val __deletionAdapterOfPricingRule: EntityDeletionOrUpdateAdapter<PricingRule>

  /**
   * Rewrites every column of the row whose id matches the given rule; used by update.
   */
  private val __updateAdapterOfPricingRule: EntityDeletionOrUpdateAdapter<PricingRule>

  /**
   * Reused statement for wiping the table; it must be acquired and released around each use, as
   * deleteAll does.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.db = __db
    this.__insertionAdapterOfPricingRule = object : EntityInsertionAdapter<PricingRule>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so a rule built with id 0 lets the table pick a
      // new key, while a nonzero id is written as given; with OR REPLACE, a new row that conflicts
      // with an existing one, such as one with the same nonzero id, replaces it instead of
      // failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pricing_rules` (`id`,`platform`,`city`,`vehicleType`,`timeSlot`,`dayType`,`baseFare`,`baseDistance`,`baseDuration`,`perKmRate`,`perMinuteRate`,`longDistanceThreshold`,`longDistanceRate`,`minFare`,`commissionRate`,`dynamicMultiplier`,`nightSurcharge`,`ruleVersion`,`updateTime`,`isSynced`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 21 must follow the column order in the INSERT text exactly; adding a
      // field means adding a column name, a placeholder and a bind call at the matching position.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PricingRule) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.platform)
        statement.bindString(3, entity.city)
        statement.bindString(4, entity.vehicleType)
        statement.bindString(5, entity.timeSlot)
        statement.bindString(6, entity.dayType)
        statement.bindDouble(7, entity.baseFare)
        statement.bindDouble(8, entity.baseDistance)
        // baseDuration is an Int in the model but is bound as a long; reads convert it back with
        // getInt.
        statement.bindLong(9, entity.baseDuration.toLong())
        statement.bindDouble(10, entity.perKmRate)
        statement.bindDouble(11, entity.perMinuteRate)
        statement.bindDouble(12, entity.longDistanceThreshold)
        statement.bindDouble(13, entity.longDistanceRate)
        statement.bindDouble(14, entity.minFare)
        statement.bindDouble(15, entity.commissionRate)
        statement.bindDouble(16, entity.dynamicMultiplier)
        statement.bindDouble(17, entity.nightSurcharge)
        statement.bindString(18, entity.ruleVersion)
        statement.bindLong(19, entity.updateTime)
        // Booleans are stored as integers, true as 1 and false as 0; the readers below treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        statement.bindLong(21, entity.lastModifiedTime)
      }
    }
    // Only the id of the passed rule matters here; the other fields are ignored, so a rule with
    // stale values still deletes its row.
    this.__deletionAdapterOfPricingRule = object : EntityDeletionOrUpdateAdapter<PricingRule>(__db)
        {
      protected override fun createQuery(): String = "DELETE FROM `pricing_rules` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PricingRule) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPricingRule = object : EntityDeletionOrUpdateAdapter<PricingRule>(__db) {
      // OR ABORT means a constraint violation stops the statement and throws, and the caller's
      // transaction is then rolled back because setTransactionSuccessful is never reached.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `pricing_rules` SET `id` = ?,`platform` = ?,`city` = ?,`vehicleType` = ?,`timeSlot` = ?,`dayType` = ?,`baseFare` = ?,`baseDistance` = ?,`baseDuration` = ?,`perKmRate` = ?,`perMinuteRate` = ?,`longDistanceThreshold` = ?,`longDistanceRate` = ?,`minFare` = ?,`commissionRate` = ?,`dynamicMultiplier` = ?,`nightSurcharge` = ?,`ruleVersion` = ?,`updateTime` = ?,`isSynced` = ?,`lastModifiedTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PricingRule) {
        // The SET list also writes id, bound to the same value as the WHERE clause, so the key of
        // a row never changes through update.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.platform)
        statement.bindString(3, entity.city)
        statement.bindString(4, entity.vehicleType)
        statement.bindString(5, entity.timeSlot)
        statement.bindString(6, entity.dayType)
        statement.bindDouble(7, entity.baseFare)
        statement.bindDouble(8, entity.baseDistance)
        statement.bindLong(9, entity.baseDuration.toLong())
        statement.bindDouble(10, entity.perKmRate)
        statement.bindDouble(11, entity.perMinuteRate)
        statement.bindDouble(12, entity.longDistanceThreshold)
        statement.bindDouble(13, entity.longDistanceRate)
        statement.bindDouble(14, entity.minFare)
        statement.bindDouble(15, entity.commissionRate)
        statement.bindDouble(16, entity.dynamicMultiplier)
        statement.bindDouble(17, entity.nightSurcharge)
        statement.bindString(18, entity.ruleVersion)
        statement.bindLong(19, entity.updateTime)
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        statement.bindLong(21, entity.lastModifiedTime)
        // Position 22 is the WHERE id; a rule whose id matches no row changes nothing, and the
        // affected-row count is not returned to the caller.
        statement.bindLong(22, entity.id)
      }
    }
    // Takes no arguments, so the same compiled statement can be handed out by acquire and returned
    // by release without rebinding.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM pricing_rules"
    }
  }

  /**
   * Suspends while Room runs the block with the transaction flag set; the explicit begin,
   * successful and end calls then wrap the single insert.
   */
  public override suspend fun insert(rule: PricingRule): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back before the exception reaches the caller.
      db.beginTransaction()
      try {
        __insertionAdapterOfPricingRule.insert(rule)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * All rules go in under one transaction, so if any insert throws, none of the list is kept; an
   * empty list runs no statements and commits an empty transaction. Within the list, a later rule
   * with the same nonzero id replaces an earlier one.
   */
  public override suspend fun insertAll(rules: List<PricingRule>): Unit =
      CoroutinesRoom.execute(db, true, object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        __insertionAdapterOfPricingRule.insert(rules)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Matches the stored row by rule.id and overwrites all its other columns with the passed values;
   * there is no partial update.
   */
  public override suspend fun update(rule: PricingRule): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // handle binds the rule into the update adapter's statement and executes it once; its
        // returned row count is dropped.
        __updateAdapterOfPricingRule.handle(rule)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Removes at most one row, the one whose id equals rule.id; deleting a rule that is not stored
   * is a silent no-op.
   */
  public override suspend fun delete(rule: PricingRule): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        __deletionAdapterOfPricingRule.handle(rule)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Empties the whole table in one transaction; rules are not deleted one by one, so callers that
   * need per-row handling must read them first.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction begins and released in the outer finally,
      // so it is returned to the shared holder even when the delete or the transaction fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Blocking read of every rule whose platform and city both equal the arguments; the SQL has no
   * ORDER BY, so callers must not rely on row order, and no match yields an empty list rather than
   * null.
   */
  public override fun getRulesByPlatformAndCity(platform: String, city: String):
      List<PricingRule> {
    val _sql: String = "SELECT * FROM pricing_rules WHERE platform = ? AND city = ?"
    // The second argument is the number of placeholders in the SQL; binding an index above it
    // would fail, so it must track any change to the WHERE clause.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, platform)
    _argIndex = 2
    _statement.bindString(_argIndex, city)
    // Throws if called from a coroutine context that inherited a suspending transaction, so this
    // blocking read cannot run on a thread other than that transaction's.
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _statement, false)
    try {
      // Each column position is looked up once before the loop and throws if the column is missing
      // from the result, which catches a schema that no longer matches these names.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
      val _cursorIndexOfVehicleType: Int = getColumnIndexOrThrow(_cursor, "vehicleType")
      val _cursorIndexOfTimeSlot: Int = getColumnIndexOrThrow(_cursor, "timeSlot")
      val _cursorIndexOfDayType: Int = getColumnIndexOrThrow(_cursor, "dayType")
      val _cursorIndexOfBaseFare: Int = getColumnIndexOrThrow(_cursor, "baseFare")
      val _cursorIndexOfBaseDistance: Int = getColumnIndexOrThrow(_cursor, "baseDistance")
      val _cursorIndexOfBaseDuration: Int = getColumnIndexOrThrow(_cursor, "baseDuration")
      val _cursorIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
      val _cursorIndexOfPerMinuteRate: Int = getColumnIndexOrThrow(_cursor, "perMinuteRate")
      val _cursorIndexOfLongDistanceThreshold: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceThreshold")
      val _cursorIndexOfLongDistanceRate: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceRate")
      val _cursorIndexOfMinFare: Int = getColumnIndexOrThrow(_cursor, "minFare")
      val _cursorIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
      val _cursorIndexOfDynamicMultiplier: Int = getColumnIndexOrThrow(_cursor, "dynamicMultiplier")
      val _cursorIndexOfNightSurcharge: Int = getColumnIndexOrThrow(_cursor, "nightSurcharge")
      val _cursorIndexOfRuleVersion: Int = getColumnIndexOrThrow(_cursor, "ruleVersion")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
      val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      // getCount sizes the list up front, so adding rows never resizes it.
      val _result: MutableList<PricingRule> = ArrayList<PricingRule>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: PricingRule
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpPlatform: String
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
        val _tmpCity: String
        _tmpCity = _cursor.getString(_cursorIndexOfCity)
        val _tmpVehicleType: String
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType)
        val _tmpTimeSlot: String
        _tmpTimeSlot = _cursor.getString(_cursorIndexOfTimeSlot)
        val _tmpDayType: String
        _tmpDayType = _cursor.getString(_cursorIndexOfDayType)
        val _tmpBaseFare: Double
        _tmpBaseFare = _cursor.getDouble(_cursorIndexOfBaseFare)
        val _tmpBaseDistance: Double
        _tmpBaseDistance = _cursor.getDouble(_cursorIndexOfBaseDistance)
        val _tmpBaseDuration: Int
        // Read back as Int to match the model, mirroring the long bind in the adapters.
        _tmpBaseDuration = _cursor.getInt(_cursorIndexOfBaseDuration)
        val _tmpPerKmRate: Double
        _tmpPerKmRate = _cursor.getDouble(_cursorIndexOfPerKmRate)
        val _tmpPerMinuteRate: Double
        _tmpPerMinuteRate = _cursor.getDouble(_cursorIndexOfPerMinuteRate)
        val _tmpLongDistanceThreshold: Double
        _tmpLongDistanceThreshold = _cursor.getDouble(_cursorIndexOfLongDistanceThreshold)
        val _tmpLongDistanceRate: Double
        _tmpLongDistanceRate = _cursor.getDouble(_cursorIndexOfLongDistanceRate)
        val _tmpMinFare: Double
        _tmpMinFare = _cursor.getDouble(_cursorIndexOfMinFare)
        val _tmpCommissionRate: Double
        _tmpCommissionRate = _cursor.getDouble(_cursorIndexOfCommissionRate)
        val _tmpDynamicMultiplier: Double
        _tmpDynamicMultiplier = _cursor.getDouble(_cursorIndexOfDynamicMultiplier)
        val _tmpNightSurcharge: Double
        _tmpNightSurcharge = _cursor.getDouble(_cursorIndexOfNightSurcharge)
        val _tmpRuleVersion: String
        _tmpRuleVersion = _cursor.getString(_cursorIndexOfRuleVersion)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
        // Any nonzero stored value becomes true; a 0 becomes false.
        _tmpIsSynced = _tmp != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        // Arguments are passed by position, so their order must match the PricingRule constructor
        // parameters exactly; swapping two Double fields would compile and silently mix up values.
        _item = PricingRule(_tmpId,_tmpPlatform,_tmpCity,_tmpVehicleType,_tmpTimeSlot,_tmpDayType,_tmpBaseFare,_tmpBaseDistance,_tmpBaseDuration,_tmpPerKmRate,_tmpPerMinuteRate,_tmpLongDistanceThreshold,_tmpLongDistanceRate,_tmpMinFare,_tmpCommissionRate,_tmpDynamicMultiplier,_tmpNightSurcharge,_tmpRuleVersion,_tmpUpdateTime,_tmpIsSynced,_tmpLastModifiedTime)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the query is released back to the pool, and both happen even
      // if mapping a row throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Same as getRulesByPlatformAndCity with an extra exact match on vehicleType; three placeholders
   * are bound in the order platform, city, vehicleType.
   */
  public override fun getRulesByPlatformCityVehicle(
    platform: String,
    city: String,
    vehicleType: String,
  ): List<PricingRule> {
    val _sql: String =
        "SELECT * FROM pricing_rules WHERE platform = ? AND city = ? AND vehicleType = ?"
    // Three slots here, one per placeholder in the SQL above.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, platform)
    _argIndex = 2
    _statement.bindString(_argIndex, city)
    _argIndex = 3
    _statement.bindString(_argIndex, vehicleType)
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _statement, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
      val _cursorIndexOfVehicleType: Int = getColumnIndexOrThrow(_cursor, "vehicleType")
      val _cursorIndexOfTimeSlot: Int = getColumnIndexOrThrow(_cursor, "timeSlot")
      val _cursorIndexOfDayType: Int = getColumnIndexOrThrow(_cursor, "dayType")
      val _cursorIndexOfBaseFare: Int = getColumnIndexOrThrow(_cursor, "baseFare")
      val _cursorIndexOfBaseDistance: Int = getColumnIndexOrThrow(_cursor, "baseDistance")
      val _cursorIndexOfBaseDuration: Int = getColumnIndexOrThrow(_cursor, "baseDuration")
      val _cursorIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
      val _cursorIndexOfPerMinuteRate: Int = getColumnIndexOrThrow(_cursor, "perMinuteRate")
      val _cursorIndexOfLongDistanceThreshold: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceThreshold")
      val _cursorIndexOfLongDistanceRate: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceRate")
      val _cursorIndexOfMinFare: Int = getColumnIndexOrThrow(_cursor, "minFare")
      val _cursorIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
      val _cursorIndexOfDynamicMultiplier: Int = getColumnIndexOrThrow(_cursor, "dynamicMultiplier")
      val _cursorIndexOfNightSurcharge: Int = getColumnIndexOrThrow(_cursor, "nightSurcharge")
      val _cursorIndexOfRuleVersion: Int = getColumnIndexOrThrow(_cursor, "ruleVersion")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
      val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      val _result: MutableList<PricingRule> = ArrayList<PricingRule>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: PricingRule
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpPlatform: String
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
        val _tmpCity: String
        _tmpCity = _cursor.getString(_cursorIndexOfCity)
        val _tmpVehicleType: String
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType)
        val _tmpTimeSlot: String
        _tmpTimeSlot = _cursor.getString(_cursorIndexOfTimeSlot)
        val _tmpDayType: String
        _tmpDayType = _cursor.getString(_cursorIndexOfDayType)
        val _tmpBaseFare: Double
        _tmpBaseFare = _cursor.getDouble(_cursorIndexOfBaseFare)
        val _tmpBaseDistance: Double
        _tmpBaseDistance = _cursor.getDouble(_cursorIndexOfBaseDistance)
        val _tmpBaseDuration: Int
        _tmpBaseDuration = _cursor.getInt(_cursorIndexOfBaseDuration)
        val _tmpPerKmRate: Double
        _tmpPerKmRate = _cursor.getDouble(_cursorIndexOfPerKmRate)
        val _tmpPerMinuteRate: Double
        _tmpPerMinuteRate = _cursor.getDouble(_cursorIndexOfPerMinuteRate)
        val _tmpLongDistanceThreshold: Double
        _tmpLongDistanceThreshold = _cursor.getDouble(_cursorIndexOfLongDistanceThreshold)
        val _tmpLongDistanceRate: Double
        _tmpLongDistanceRate = _cursor.getDouble(_cursorIndexOfLongDistanceRate)
        val _tmpMinFare: Double
        _tmpMinFare = _cursor.getDouble(_cursorIndexOfMinFare)
        val _tmpCommissionRate: Double
        _tmpCommissionRate = _cursor.getDouble(_cursorIndexOfCommissionRate)
        val _tmpDynamicMultiplier: Double
        _tmpDynamicMultiplier = _cursor.getDouble(_cursorIndexOfDynamicMultiplier)
        val _tmpNightSurcharge: Double
        _tmpNightSurcharge = _cursor.getDouble(_cursorIndexOfNightSurcharge)
        val _tmpRuleVersion: String
        _tmpRuleVersion = _cursor.getString(_cursorIndexOfRuleVersion)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
        _tmpIsSynced = _tmp != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        _item = PricingRule(_tmpId,_tmpPlatform,_tmpCity,_tmpVehicleType,_tmpTimeSlot,_tmpDayType,_tmpBaseFare,_tmpBaseDistance,_tmpBaseDuration,_tmpPerKmRate,_tmpPerMinuteRate,_tmpLongDistanceThreshold,_tmpLongDistanceRate,_tmpMinFare,_tmpCommissionRate,_tmpDynamicMultiplier,_tmpNightSurcharge,_tmpRuleVersion,_tmpUpdateTime,_tmpIsSynced,_tmpLastModifiedTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the whole table sorted by platform, then city, vehicleType, timeSlot and dayType; for
   * example, two rules on one platform in cities B and A come back A first, and within one city
   * their vehicle types are sorted in turn.
   */
  public override fun getAllRules(): List<PricingRule> {
    val _sql: String =
        "SELECT * FROM pricing_rules ORDER BY platform, city, vehicleType, timeSlot, dayType"
    // Zero argument slots, since the SQL has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _statement, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
      val _cursorIndexOfVehicleType: Int = getColumnIndexOrThrow(_cursor, "vehicleType")
      val _cursorIndexOfTimeSlot: Int = getColumnIndexOrThrow(_cursor, "timeSlot")
      val _cursorIndexOfDayType: Int = getColumnIndexOrThrow(_cursor, "dayType")
      val _cursorIndexOfBaseFare: Int = getColumnIndexOrThrow(_cursor, "baseFare")
      val _cursorIndexOfBaseDistance: Int = getColumnIndexOrThrow(_cursor, "baseDistance")
      val _cursorIndexOfBaseDuration: Int = getColumnIndexOrThrow(_cursor, "baseDuration")
      val _cursorIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
      val _cursorIndexOfPerMinuteRate: Int = getColumnIndexOrThrow(_cursor, "perMinuteRate")
      val _cursorIndexOfLongDistanceThreshold: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceThreshold")
      val _cursorIndexOfLongDistanceRate: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceRate")
      val _cursorIndexOfMinFare: Int = getColumnIndexOrThrow(_cursor, "minFare")
      val _cursorIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
      val _cursorIndexOfDynamicMultiplier: Int = getColumnIndexOrThrow(_cursor, "dynamicMultiplier")
      val _cursorIndexOfNightSurcharge: Int = getColumnIndexOrThrow(_cursor, "nightSurcharge")
      val _cursorIndexOfRuleVersion: Int = getColumnIndexOrThrow(_cursor, "ruleVersion")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
      val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      val _result: MutableList<PricingRule> = ArrayList<PricingRule>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: PricingRule
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpPlatform: String
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
        val _tmpCity: String
        _tmpCity = _cursor.getString(_cursorIndexOfCity)
        val _tmpVehicleType: String
        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType)
        val _tmpTimeSlot: String
        _tmpTimeSlot = _cursor.getString(_cursorIndexOfTimeSlot)
        val _tmpDayType: String
        _tmpDayType = _cursor.getString(_cursorIndexOfDayType)
        val _tmpBaseFare: Double
        _tmpBaseFare = _cursor.getDouble(_cursorIndexOfBaseFare)
        val _tmpBaseDistance: Double
        _tmpBaseDistance = _cursor.getDouble(_cursorIndexOfBaseDistance)
        val _tmpBaseDuration: Int
        _tmpBaseDuration = _cursor.getInt(_cursorIndexOfBaseDuration)
        val _tmpPerKmRate: Double
        _tmpPerKmRate = _cursor.getDouble(_cursorIndexOfPerKmRate)
        val _tmpPerMinuteRate: Double
        _tmpPerMinuteRate = _cursor.getDouble(_cursorIndexOfPerMinuteRate)
        val _tmpLongDistanceThreshold: Double
        _tmpLongDistanceThreshold = _cursor.getDouble(_cursorIndexOfLongDistanceThreshold)
        val _tmpLongDistanceRate: Double
        _tmpLongDistanceRate = _cursor.getDouble(_cursorIndexOfLongDistanceRate)
        val _tmpMinFare: Double
        _tmpMinFare = _cursor.getDouble(_cursorIndexOfMinFare)
        val _tmpCommissionRate: Double
        _tmpCommissionRate = _cursor.getDouble(_cursorIndexOfCommissionRate)
        val _tmpDynamicMultiplier: Double
        _tmpDynamicMultiplier = _cursor.getDouble(_cursorIndexOfDynamicMultiplier)
        val _tmpNightSurcharge: Double
        _tmpNightSurcharge = _cursor.getDouble(_cursorIndexOfNightSurcharge)
        val _tmpRuleVersion: String
        _tmpRuleVersion = _cursor.getString(_cursorIndexOfRuleVersion)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced)
        _tmpIsSynced = _tmp != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        _item = PricingRule(_tmpId,_tmpPlatform,_tmpCity,_tmpVehicleType,_tmpTimeSlot,_tmpDayType,_tmpBaseFare,_tmpBaseDistance,_tmpBaseDuration,_tmpPerKmRate,_tmpPerMinuteRate,_tmpLongDistanceThreshold,_tmpLongDistanceRate,_tmpMinFare,_tmpCommissionRate,_tmpDynamicMultiplier,_tmpNightSurcharge,_tmpRuleVersion,_tmpUpdateTime,_tmpIsSynced,_tmpLastModifiedTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Blocking count of all rows in pricing_rules.
   */
  public override fun getRuleCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM pricing_rules"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _statement, false)
    try {
      val _result: Int
      // COUNT(*) returns one row even for an empty table, giving 0; the else branch only covers a
      // cursor with no rows at all, which also maps to 0.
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

  /**
   * Lists no type converters, since every column here maps to a string, number or integer-coded
   * boolean.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
