/*
 * Defines and opens the app's SQLite database at schema version 38. An open-helper delegate
 * creates eighteen tables with their indexes, drops them on a destructive reset, and checks each
 * live table against an expected shape. It also forwards lifecycle events to registered callbacks.
 * onOpen stores the live handle and starts the invalidation tracker, whose table list names the
 * same eighteen tables. Seventeen DAO getters each build their implementation lazily, once per
 * instance, under a lock on this database. clearAllTables empties every table in one transaction
 * and then compacts the file.
 */
package com.elralio.aide.data.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elralio.aide.data.local.dao.AiAnalysisCacheDao;
import com.elralio.aide.data.local.dao.AiAnalysisCacheDao_Impl;
import com.elralio.aide.data.local.dao.ChatMessageDao;
import com.elralio.aide.data.local.dao.ChatMessageDao_Impl;
import com.elralio.aide.data.local.dao.CognitiveMemoryDao;
import com.elralio.aide.data.local.dao.CognitiveMemoryDao_Impl;
import com.elralio.aide.data.local.dao.ConversationDao;
import com.elralio.aide.data.local.dao.ConversationDao_Impl;
import com.elralio.aide.data.local.dao.DraftOrderDao;
import com.elralio.aide.data.local.dao.DraftOrderDao_Impl;
import com.elralio.aide.data.local.dao.FeedbackDraftDao;
import com.elralio.aide.data.local.dao.FeedbackDraftDao_Impl;
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao;
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao_Impl;
import com.elralio.aide.data.local.dao.GrowthRecordDao;
import com.elralio.aide.data.local.dao.GrowthRecordDao_Impl;
import com.elralio.aide.data.local.dao.MileageRecordDao;
import com.elralio.aide.data.local.dao.MileageRecordDao_Impl;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.OrderDao_Impl;
import com.elralio.aide.data.local.dao.PointsRecordDao;
import com.elralio.aide.data.local.dao.PointsRecordDao_Impl;
import com.elralio.aide.data.local.dao.PricingRuleDao;
import com.elralio.aide.data.local.dao.PricingRuleDao_Impl;
import com.elralio.aide.data.local.dao.ProfitDao;
import com.elralio.aide.data.local.dao.ProfitDao_Impl;
import com.elralio.aide.data.local.dao.RefuelRecordDao;
import com.elralio.aide.data.local.dao.RefuelRecordDao_Impl;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.local.dao.RetryQueueDao_Impl;
import com.elralio.aide.data.local.dao.SettingsDao;
import com.elralio.aide.data.local.dao.SettingsDao_Impl;
import com.elralio.aide.data.local.dao.SystemIdentityDao;
import com.elralio.aide.data.local.dao.SystemIdentityDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for AppDatabase, with one volatile field behind each abstract DAO accessor.
 * Every table is named in five places that must stay in step: the CREATE statements in
 * createAllTables, the expected shapes in onValidateSchema, and the name lists in dropAllTables,
 * createInvalidationTracker and clearAllTables. A table added to only some of them is affected in
 * different ways. It may fail validation on open, survive a destructive reset, or change without
 * refreshing observers.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached OrderDao, null until orderDao first runs. It is volatile so that a thread reading it
   * outside the lock sees a fully built instance, never a half-published one.
   */
  private volatile OrderDao _orderDao;

  /**
   * Cached ProfitDao, filled on the first profitDao call and reused after that for the life of
   * this database object.
   */
  private volatile ProfitDao _profitDao;

  /**
   * Cached SettingsDao, created lazily by settingsDao under the same lock as every other DAO
   * field.
   */
  private volatile SettingsDao _settingsDao;

  /**
   * Cached PricingRuleDao, null until pricingRuleDao first runs, then returned without locking.
   */
  private volatile PricingRuleDao _pricingRuleDao;

  /**
   * Cached PointsRecordDao, built once by pointsRecordDao and shared by all later callers.
   */
  private volatile PointsRecordDao _pointsRecordDao;

  /**
   * Cached GrowthRecordDao, filled lazily by growthRecordDao.
   */
  private volatile GrowthRecordDao _growthRecordDao;

  /**
   * Cached SystemIdentityDao, filled lazily by systemIdentityDao.
   */
  private volatile SystemIdentityDao _systemIdentityDao;

  /**
   * Cached CognitiveMemoryDao, filled lazily by cognitiveMemoryDao.
   */
  private volatile CognitiveMemoryDao _cognitiveMemoryDao;

  /**
   * Cached ConversationDao, filled lazily by conversationDao.
   */
  private volatile ConversationDao _conversationDao;

  /**
   * Cached ChatMessageDao, filled lazily by chatMessageDao.
   */
  private volatile ChatMessageDao _chatMessageDao;

  /**
   * Cached RetryQueueDao, filled lazily by retryQueueDao.
   */
  private volatile RetryQueueDao _retryQueueDao;

  /**
   * Cached DraftOrderDao, filled lazily by draftOrderDao.
   */
  private volatile DraftOrderDao _draftOrderDao;

  /**
   * Cached RefuelRecordDao, filled lazily by refuelRecordDao.
   */
  private volatile RefuelRecordDao _refuelRecordDao;

  /**
   * Cached MileageRecordDao, filled lazily by mileageRecordDao.
   */
  private volatile MileageRecordDao _mileageRecordDao;

  /**
   * Cached ZalleRiaRecordDao, filled lazily by zalleRiaRecordDao. The floating_clock_record table
   * is validated under the ZalleRiaRecord names.
   */
  private volatile ZalleRiaRecordDao _zalleRiaRecordDao;

  /**
   * Cached AiAnalysisCacheDao, filled lazily by aiAnalysisCacheDao.
   */
  private volatile AiAnalysisCacheDao _aiAnalysisCacheDao;

  /**
   * Cached FeedbackDraftDao, filled lazily by feedbackDraftDao. No field exists for
   * schema_version, which has a table but no DAO getter here.
   */
  private volatile FeedbackDraftDao _feedbackDraftDao;

  /**
   * Builds the SQLite open helper that the rest of the class reaches through getOpenHelper. The
   * delegate supplies the version, creation, reset, validation and lifecycle hooks. The two
   * strings passed after it are the identity hashes that RoomOpenHelper compares with the row kept
   * in room_master_table when a file is opened. If the stored value matches neither, the open is
   * rejected.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 38 is the number the file is stamped with. A file at a lower version goes through
    // the configured migrations, or through dropAllTables then createAllTables when a destructive
    // reset is allowed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(38) {
      // Runs on a brand-new file. Each statement uses IF NOT EXISTS, so a rerun on a file that
      // already has some of these objects skips them instead of raising an error. Splitting the
      // statements across several executeStatements calls changes nothing but the order. Within
      // that order, each index must come after the table it indexes. For example,
      // index_conversations_expireAt opens a later call than the conversations CREATE it depends
      // on.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // orders is keyed by the text orderId and has 81 columns, all NOT NULL, so every insert
        // must supply each one. Several money fields, such as passengerFareAmount and
        // driverTotalIncome, are TEXT, while commission and actualAmount are REAL.
        // onValidateSchema expects exactly these type names, so changing one here means changing
        // it there too.
        executeStatements(db, "CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `orderDate` TEXT NOT NULL, `orderTime` INTEGER NOT NULL, `platform` TEXT NOT NULL, `orderType` TEXT NOT NULL, `startPoint` TEXT NOT NULL, `endPoint` TEXT NOT NULL, `distance` REAL NOT NULL, `calculatedDistance` REAL NOT NULL, `duration` INTEGER NOT NULL, `orderStatus` TEXT NOT NULL, `passengerFareAmount` TEXT NOT NULL, `driverTotalIncome` TEXT NOT NULL, `driverLaborIncome` TEXT NOT NULL, `commissionRate` TEXT NOT NULL, `isMileageRecalculated` INTEGER NOT NULL, `orderTag` TEXT NOT NULL, `startingFare` TEXT NOT NULL, `mileageFee` TEXT NOT NULL, `reward` TEXT NOT NULL, `driver_subsidy_income` TEXT NOT NULL, `remark` TEXT NOT NULL, `amount` TEXT NOT NULL, `driverBasicIncome` TEXT NOT NULL, `driverRewardIncome` TEXT NOT NULL, `commission` REAL NOT NULL, `actualAmount` REAL NOT NULL, `hourlyRate` REAL NOT NULL, `perKmRate` REAL NOT NULL, `rewardRatio` REAL NOT NULL, `basicRatio` REAL NOT NULL, `city` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isListPage` INTEGER NOT NULL, `isAmountError` INTEGER NOT NULL, `sourceTrust` INTEGER NOT NULL, `startPointTop` INTEGER NOT NULL, `endPointTop` INTEGER NOT NULL, `isLocalFallback` INTEGER NOT NULL, `batchId` TEXT NOT NULL, `confidence` REAL NOT NULL, `screenType` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `realOrderMonth` TEXT NOT NULL, `hasDetailPage` INTEGER NOT NULL, `hasFeePage` INTEGER NOT NULL, `missingPageTypes` TEXT NOT NULL, `crossDateFlag` INTEGER NOT NULL, `rejectionReason` TEXT NOT NULL, `warningTags` TEXT NOT NULL, `matchStatus` TEXT NOT NULL, `isEstimated` INTEGER NOT NULL, `amountConfirmed` INTEGER NOT NULL, `startDuration` INTEGER NOT NULL, `startMileage` REAL NOT NULL, `mileageComponent1` TEXT NOT NULL, `mileageComponent2` TEXT NOT NULL, `mileageComponent3` TEXT NOT NULL, `durationComponent1` TEXT NOT NULL, `durationComponent2` TEXT NOT NULL, `durationComponent3` TEXT NOT NULL, `longDistanceFee` TEXT NOT NULL, `longDistanceComponent1` TEXT NOT NULL, `longDistanceComponent2` TEXT NOT NULL, `longDistanceKm` REAL NOT NULL, `startingFareCondition` TEXT NOT NULL, `rewardType` TEXT NOT NULL, `otherUncutFee` TEXT NOT NULL, `durationFee` TEXT NOT NULL, `passengerTotalAmount` TEXT NOT NULL, `overtimeWaitingFee` TEXT NOT NULL, `basicInformationServiceFee` TEXT NOT NULL, `systemPriceAdjustment` TEXT NOT NULL, `calculatedRatio` TEXT NOT NULL, `orderBusinessType` TEXT NOT NULL, `reservationBookTime` TEXT NOT NULL, `sourceImageIndexes` TEXT NOT NULL, PRIMARY KEY(`orderId`))",
            "CREATE TABLE IF NOT EXISTS `profit_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `amount` REAL NOT NULL, `commission` REAL NOT NULL, `actualAmount` REAL NOT NULL, `fuelCost` REAL NOT NULL, `timeCost` REAL NOT NULL, `hourlyRate` REAL NOT NULL, `platform` TEXT NOT NULL, `date` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `pricing_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT NOT NULL, `city` TEXT NOT NULL, `vehicleType` TEXT NOT NULL, `timeSlot` TEXT NOT NULL, `dayType` TEXT NOT NULL, `baseFare` REAL NOT NULL, `baseDistance` REAL NOT NULL, `baseDuration` INTEGER NOT NULL, `perKmRate` REAL NOT NULL, `perMinuteRate` REAL NOT NULL, `longDistanceThreshold` REAL NOT NULL, `longDistanceRate` REAL NOT NULL, `minFare` REAL NOT NULL, `commissionRate` REAL NOT NULL, `dynamicMultiplier` REAL NOT NULL, `nightSurcharge` REAL NOT NULL, `ruleVersion` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)");
        // These four tables use AUTOINCREMENT integer ids, except system_identity, whose INTEGER
        // key has no AUTOINCREMENT. Each carries a driverUUID text column except system_identity,
        // and none declares an index in this call.
        executeStatements(db, "CREATE TABLE IF NOT EXISTS `points_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `points` INTEGER NOT NULL, `reason` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `growth_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `system_identity` (`id` INTEGER NOT NULL, `systemName` TEXT NOT NULL, `systemPosition` TEXT NOT NULL, `coreRules` TEXT NOT NULL, `capabilityScope` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `cognitive_memory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `tagType` TEXT NOT NULL, `tagKey` TEXT NOT NULL, `tagValue` TEXT NOT NULL, `weight` REAL NOT NULL, `confidence` REAL NOT NULL, `reinforceCount` INTEGER NOT NULL, `firstSeenTime` INTEGER NOT NULL, `lastSeenTime` INTEGER NOT NULL, `lastReinforcedTime` INTEGER NOT NULL, `isPermanent` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)");
        // The unique index allows at most one cognitive_memory row per (driverUUID, tagType,
        // tagKey). For example, a second plain insert with the same driver, type and key raises a
        // constraint error instead of adding a row. schema_version is created here but read by no
        // DAO getter in this class.
        executeStatements(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_cognitive_memory_driverUUID_tagType_tagKey` ON `cognitive_memory` (`driverUUID`, `tagType`, `tagKey`)",
            "CREATE TABLE IF NOT EXISTS `schema_version` (`id` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `userUtterance` TEXT NOT NULL, `intent` TEXT NOT NULL, `slots` TEXT NOT NULL, `systemResponse` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL, `isMultiTurn` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `skillName` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_conversations_driverUUID_timestamp` ON `conversations` (`driverUUID`, `timestamp`)");
        // In this call, chat_messages.imageStatus and retry_queue.lastError are the only columns
        // without NOT NULL, so they alone may hold null. The retry_queue index is ordered status
        // then nextRetryTime, so a lookup must constrain status to make use of it.
        executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_conversations_expireAt` ON `conversations` (`expireAt`)",
            "CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL, `imageUrisJson` TEXT NOT NULL, `persistedImageUrlsJson` TEXT NOT NULL, `ordersJson` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `imageStatus` TEXT, `timestamp` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `retry_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `endpoint` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `maxRetries` INTEGER NOT NULL, `status` TEXT NOT NULL, `nextRetryTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastError` TEXT)",
            "CREATE INDEX IF NOT EXISTS `index_retry_queue_status_nextRetryTime` ON `retry_queue` (`status`, `nextRetryTime`)");
        // draft_orders.user_action carries DEFAULT '', so an insert that leaves it out stores an
        // empty string. refuel_records.isSynced likewise defaults to 0. Both refuel_records and
        // mileage_records are keyed by a caller-supplied TEXT id, not by an autoincrement integer.
        executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_retry_queue_batchId` ON `retry_queue` (`batchId`)",
            "CREATE TABLE IF NOT EXISTS `draft_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `order_json` TEXT NOT NULL, `status` TEXT NOT NULL, `user_action` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_draft_orders_session_id` ON `draft_orders` (`session_id`)",
            "CREATE TABLE IF NOT EXISTS `refuel_records` (`id` TEXT NOT NULL, `mileage` REAL NOT NULL, `cost` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `driverUid` TEXT NOT NULL, `energyType` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The isSynced indexes on refuel_records and mileage_records let lookups of unsynced rows
        // avoid scanning the whole table. mileage_records gets the same DEFAULT 0 on isSynced as
        // refuel_records.
        executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_refuel_records_isSynced` ON `refuel_records` (`isSynced`)",
            "CREATE INDEX IF NOT EXISTS `index_refuel_records_driverUid_timestamp` ON `refuel_records` (`driverUid`, `timestamp`)",
            "CREATE TABLE IF NOT EXISTS `mileage_records` (`id` TEXT NOT NULL, `captureType` TEXT NOT NULL, `mileage` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `driverUid` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_mileage_records_isSynced` ON `mileage_records` (`isSynced`)");
        // The mileage_records index is ordered driverUid, date, captureType, so a lookup must fix
        // driverUid first to use it. In floating_clock_record only clockOutTime may be null. The
        // unique index on ai_analysis_cache keeps at most one cached row per (period_type,
        // period_key) pair.
        executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_mileage_records_driverUid_date_captureType` ON `mileage_records` (`driverUid`, `date`, `captureType`)",
            "CREATE TABLE IF NOT EXISTS `floating_clock_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUuid` TEXT NOT NULL, `clockInTime` INTEGER NOT NULL, `clockOutTime` INTEGER, `durationSeconds` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ai_analysis_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period_type` TEXT NOT NULL, `period_key` TEXT NOT NULL, `content` TEXT NOT NULL, `data_fingerprint` TEXT NOT NULL, `created_at` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_ai_analysis_cache_period_type_period_key` ON `ai_analysis_cache` (`period_type`, `period_key`)");
        // feedback_draft names its key draftId rather than id, and imageLocalPaths is its one
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_draft` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `content` TEXT NOT NULL, `imageLocalPaths` TEXT, `savedAt` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table. It holds one row with the fixed id
        // 42, whose identity_hash is read back on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any existing row with id 42, so repeated creation still
        // leaves one row. The value must be the same string passed as the first hash to
        // RoomOpenHelper, or later opens reject the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f361b7252a1def0ef317382a3732245')");
      }

      // Drops the same eighteen tables that createAllTables builds. IF EXISTS keeps the reset
      // going when an older file lacks some of them. SQLite removes a table's indexes along with
      // the table, so no DROP INDEX is needed. room_master_table is not dropped, and the following
      // createAllTables replaces its row.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        executeStatements(db, "DROP TABLE IF EXISTS `orders`", "DROP TABLE IF EXISTS `profit_records`",
            "DROP TABLE IF EXISTS `settings`", "DROP TABLE IF EXISTS `pricing_rules`");
        executeStatements(db, "DROP TABLE IF EXISTS `points_records`", "DROP TABLE IF EXISTS `growth_records`",
            "DROP TABLE IF EXISTS `system_identity`", "DROP TABLE IF EXISTS `cognitive_memory`");
        executeStatements(db, "DROP TABLE IF EXISTS `schema_version`", "DROP TABLE IF EXISTS `conversations`",
            "DROP TABLE IF EXISTS `chat_messages`", "DROP TABLE IF EXISTS `retry_queue`");
        executeStatements(db, "DROP TABLE IF EXISTS `draft_orders`", "DROP TABLE IF EXISTS `refuel_records`",
            "DROP TABLE IF EXISTS `mileage_records`", "DROP TABLE IF EXISTS `floating_clock_record`");
        db.execSQL("DROP TABLE IF EXISTS `ai_analysis_cache`");
        db.execSQL("DROP TABLE IF EXISTS `feedback_draft`");
        // mCallbacks is copied to a local once, so the null check and the loop see the same list.
        // Each callback receives onDestructiveMigration only after every table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Forwards file creation to each registered callback. By the time this runs, createAllTables
      // has already built the tables, so callbacks can seed rows.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration. The handle is stored
      // and the invalidation tracker is set up before user callbacks run. That way a callback that
      // queries or observes tables sees a ready tracker.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is the handle the base class works through. It is set before the tracker is
        // initialised on the same handle.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration step, removes the FTS sync triggers Room keeps. This schema lists no
      // FTS shadow tables in createInvalidationTracker.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migrations here; checking the migrated shape is left to
      // onValidateSchema.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds
      // in the file. The first mismatch returns a failed result with both descriptions, and the
      // tables after it are not checked. Each column map must match its CREATE statement in
      // createAllTables column for column. The third argument mirrors NOT NULL. The fourth is 1
      // for the primary key column and 0 otherwise. The fifth is the DEFAULT text, or null when
      // the DDL has none.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 81 equals the number of columns put into this map and the number in the orders
        // CREATE. A new column must be added in both places, with matching type and nullability.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(81);
        _columnsOrders.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
        _columnsOrders.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderDate", new TableInfo.Column("orderDate", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderTime", new TableInfo.Column("orderTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("startPoint", new TableInfo.Column("startPoint", "TEXT", true, 0, null, 1));
        _columnsOrders.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 0, null, 1));
        _columnsOrders.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsOrders.put("calculatedDistance", new TableInfo.Column("calculatedDistance", "REAL", true, 0, null, 1));
        _columnsOrders.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, 1));
        _columnsOrders.put("passengerFareAmount", new TableInfo.Column("passengerFareAmount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverTotalIncome", new TableInfo.Column("driverTotalIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverLaborIncome", new TableInfo.Column("driverLaborIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("commissionRate", new TableInfo.Column("commissionRate", "TEXT", true, 0, null, 1));
        _columnsOrders.put("isMileageRecalculated", new TableInfo.Column("isMileageRecalculated", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderTag", new TableInfo.Column("orderTag", "TEXT", true, 0, null, 1));
        _columnsOrders.put("startingFare", new TableInfo.Column("startingFare", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageFee", new TableInfo.Column("mileageFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("reward", new TableInfo.Column("reward", "TEXT", true, 0, null, 1));
        // driver_subsidy_income is the one snake_case column in orders. Both the map key and the
        // column name must match the DDL spelling exactly.
        _columnsOrders.put("driver_subsidy_income", new TableInfo.Column("driver_subsidy_income", "TEXT", true, 0, null, 1));
        _columnsOrders.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, 1));
        _columnsOrders.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverBasicIncome", new TableInfo.Column("driverBasicIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverRewardIncome", new TableInfo.Column("driverRewardIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("commission", new TableInfo.Column("commission", "REAL", true, 0, null, 1));
        _columnsOrders.put("actualAmount", new TableInfo.Column("actualAmount", "REAL", true, 0, null, 1));
        _columnsOrders.put("hourlyRate", new TableInfo.Column("hourlyRate", "REAL", true, 0, null, 1));
        _columnsOrders.put("perKmRate", new TableInfo.Column("perKmRate", "REAL", true, 0, null, 1));
        _columnsOrders.put("rewardRatio", new TableInfo.Column("rewardRatio", "REAL", true, 0, null, 1));
        _columnsOrders.put("basicRatio", new TableInfo.Column("basicRatio", "REAL", true, 0, null, 1));
        _columnsOrders.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsOrders.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isListPage", new TableInfo.Column("isListPage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isAmountError", new TableInfo.Column("isAmountError", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("sourceTrust", new TableInfo.Column("sourceTrust", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startPointTop", new TableInfo.Column("startPointTop", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("endPointTop", new TableInfo.Column("endPointTop", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isLocalFallback", new TableInfo.Column("isLocalFallback", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, null, 1));
        _columnsOrders.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, 1));
        _columnsOrders.put("screenType", new TableInfo.Column("screenType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsOrders.put("realOrderMonth", new TableInfo.Column("realOrderMonth", "TEXT", true, 0, null, 1));
        _columnsOrders.put("hasDetailPage", new TableInfo.Column("hasDetailPage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("hasFeePage", new TableInfo.Column("hasFeePage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("missingPageTypes", new TableInfo.Column("missingPageTypes", "TEXT", true, 0, null, 1));
        _columnsOrders.put("crossDateFlag", new TableInfo.Column("crossDateFlag", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("rejectionReason", new TableInfo.Column("rejectionReason", "TEXT", true, 0, null, 1));
        _columnsOrders.put("warningTags", new TableInfo.Column("warningTags", "TEXT", true, 0, null, 1));
        _columnsOrders.put("matchStatus", new TableInfo.Column("matchStatus", "TEXT", true, 0, null, 1));
        _columnsOrders.put("isEstimated", new TableInfo.Column("isEstimated", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("amountConfirmed", new TableInfo.Column("amountConfirmed", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startDuration", new TableInfo.Column("startDuration", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startMileage", new TableInfo.Column("startMileage", "REAL", true, 0, null, 1));
        _columnsOrders.put("mileageComponent1", new TableInfo.Column("mileageComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageComponent2", new TableInfo.Column("mileageComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageComponent3", new TableInfo.Column("mileageComponent3", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent1", new TableInfo.Column("durationComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent2", new TableInfo.Column("durationComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent3", new TableInfo.Column("durationComponent3", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceFee", new TableInfo.Column("longDistanceFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceComponent1", new TableInfo.Column("longDistanceComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceComponent2", new TableInfo.Column("longDistanceComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceKm", new TableInfo.Column("longDistanceKm", "REAL", true, 0, null, 1));
        _columnsOrders.put("startingFareCondition", new TableInfo.Column("startingFareCondition", "TEXT", true, 0, null, 1));
        _columnsOrders.put("rewardType", new TableInfo.Column("rewardType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("otherUncutFee", new TableInfo.Column("otherUncutFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationFee", new TableInfo.Column("durationFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("passengerTotalAmount", new TableInfo.Column("passengerTotalAmount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("overtimeWaitingFee", new TableInfo.Column("overtimeWaitingFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("basicInformationServiceFee", new TableInfo.Column("basicInformationServiceFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("systemPriceAdjustment", new TableInfo.Column("systemPriceAdjustment", "TEXT", true, 0, null, 1));
        _columnsOrders.put("calculatedRatio", new TableInfo.Column("calculatedRatio", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderBusinessType", new TableInfo.Column("orderBusinessType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("reservationBookTime", new TableInfo.Column("reservationBookTime", "TEXT", true, 0, null, 1));
        _columnsOrders.put("sourceImageIndexes", new TableInfo.Column("sourceImageIndexes", "TEXT", true, 0, null, 1));
        // orders declares no foreign keys and no indexes. An index added to the live table by hand
        // or by a migration therefore makes the found shape differ, and the open is refused.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        // Reads the live table's columns, foreign keys and indexes from the file. A missing table
        // reads back with no columns, so it can never equal the expected shape.
        final TableInfo _existingOrders = TableInfo.read(db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          // The message starts with the table name and the model class it maps to, then prints
          // both shapes so the differing column or index can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "orders(com.elralio.aide.data.model.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // profit_records is keyed by an autoincrement id. Its orderId is a plain TEXT column with
        // no foreign key, so the schema does not tie a profit row to an existing order.
        final HashMap<String, TableInfo.Column> _columnsProfitRecords = new HashMap<String, TableInfo.Column>(15);
        _columnsProfitRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfitRecords.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, 1));
        _columnsProfitRecords.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("commission", new TableInfo.Column("commission", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("actualAmount", new TableInfo.Column("actualAmount", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("fuelCost", new TableInfo.Column("fuelCost", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("timeCost", new TableInfo.Column("timeCost", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("hourlyRate", new TableInfo.Column("hourlyRate", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
        _columnsProfitRecords.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfitRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfitRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfitRecords = new TableInfo("profit_records", _columnsProfitRecords, _foreignKeysProfitRecords, _indicesProfitRecords);
        final TableInfo _existingProfitRecords = TableInfo.read(db, "profit_records");
        if (!_infoProfitRecords.equals(_existingProfitRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "profit_records(com.elralio.aide.data.model.ProfitRecord).\n"
                  + " Expected:\n" + _infoProfitRecords + "\n"
                  + " Found:\n" + _existingProfitRecords);
        }
        // settings is keyed by the text column key, so each key holds at most one row.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsSettings.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsSettings.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsSettings.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsSettings.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(db, "settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.elralio.aide.data.model.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // pricing_rules has 21 columns, none nullable, with no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsPricingRules = new HashMap<String, TableInfo.Column>(21);
        _columnsPricingRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPricingRules.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("timeSlot", new TableInfo.Column("timeSlot", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("dayType", new TableInfo.Column("dayType", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("baseFare", new TableInfo.Column("baseFare", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("baseDistance", new TableInfo.Column("baseDistance", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("baseDuration", new TableInfo.Column("baseDuration", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("perKmRate", new TableInfo.Column("perKmRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("perMinuteRate", new TableInfo.Column("perMinuteRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("longDistanceThreshold", new TableInfo.Column("longDistanceThreshold", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("longDistanceRate", new TableInfo.Column("longDistanceRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("minFare", new TableInfo.Column("minFare", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("commissionRate", new TableInfo.Column("commissionRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("dynamicMultiplier", new TableInfo.Column("dynamicMultiplier", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("nightSurcharge", new TableInfo.Column("nightSurcharge", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("ruleVersion", new TableInfo.Column("ruleVersion", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPricingRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPricingRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPricingRules = new TableInfo("pricing_rules", _columnsPricingRules, _foreignKeysPricingRules, _indicesPricingRules);
        final TableInfo _existingPricingRules = TableInfo.read(db, "pricing_rules");
        if (!_infoPricingRules.equals(_existingPricingRules)) {
          return new RoomOpenHelper.ValidationResult(false, "pricing_rules(com.elralio.aide.data.model.PricingRule).\n"
                  + " Expected:\n" + _infoPricingRules + "\n"
                  + " Found:\n" + _existingPricingRules);
        }
        // points_records has seven columns, all NOT NULL, with no indexes to compare.
        final HashMap<String, TableInfo.Column> _columnsPointsRecords = new HashMap<String, TableInfo.Column>(7);
        _columnsPointsRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPointsRecords.put("driverUUID", new TableInfo.Column("driverUUID", "TEXT", true, 0, null, 1));
        _columnsPointsRecords.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
        _columnsPointsRecords.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointsRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointsRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointsRecords = new TableInfo("points_records", _columnsPointsRecords, _foreignKeysPointsRecords, _indicesPointsRecords);
        final TableInfo _existingPointsRecords = TableInfo.read(db, "points_records");
        if (!_infoPointsRecords.equals(_existingPointsRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "points_records(com.elralio.aide.data.model.PointsRecord).\n"
                  + " Expected:\n" + _infoPointsRecords + "\n"
                  + " Found:\n" + _existingPointsRecords);
        }
        // growth_records has nine columns, all NOT NULL, with no indexes to compare.
        final HashMap<String, TableInfo.Column> _columnsGrowthRecords = new HashMap<String, TableInfo.Column>(9);
        _columnsGrowthRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthRecords.put("driverUUID", new TableInfo.Column("driverUUID", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsGrowthRecords.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecords.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecords.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGrowthRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGrowthRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrowthRecords = new TableInfo("growth_records", _columnsGrowthRecords, _foreignKeysGrowthRecords, _indicesGrowthRecords);
        final TableInfo _existingGrowthRecords = TableInfo.read(db, "growth_records");
        if (!_infoGrowthRecords.equals(_existingGrowthRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "growth_records(com.elralio.aide.data.model.GrowthRecord).\n"
                  + " Expected:\n" + _infoGrowthRecords + "\n"
                  + " Found:\n" + _existingGrowthRecords);
        }
        // system_identity's key is id, but unlike most tables here the CREATE gives it no
        // AUTOINCREMENT. Validation does not look at that keyword, only at type, nullability and
        // key position.
        final HashMap<String, TableInfo.Column> _columnsSystemIdentity = new HashMap<String, TableInfo.Column>(6);
        _columnsSystemIdentity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSystemIdentity.put("systemName", new TableInfo.Column("systemName", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("systemPosition", new TableInfo.Column("systemPosition", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("coreRules", new TableInfo.Column("coreRules", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("capabilityScope", new TableInfo.Column("capabilityScope", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemIdentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemIdentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemIdentity = new TableInfo("system_identity", _columnsSystemIdentity, _foreignKeysSystemIdentity, _indicesSystemIdentity);
        final TableInfo _existingSystemIdentity = TableInfo.read(db, "system_identity");
        if (!_infoSystemIdentity.equals(_existingSystemIdentity)) {
          return new RoomOpenHelper.ValidationResult(false, "system_identity(com.elralio.aide.data.model.SystemIdentity).\n"
                  + " Expected:\n" + _infoSystemIdentity + "\n"
                  + " Found:\n" + _existingSystemIdentity);
        }
        // The expected cognitive_memory shape includes its unique index. The index name, unique
        // flag, column order and sort directions must all match the live index.
        final HashMap<String, TableInfo.Column> _columnsCognitiveMemory = new HashMap<String, TableInfo.Column>(15);
        _columnsCognitiveMemory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCognitiveMemory.put("driverUUID", new TableInfo.Column("driverUUID", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagType", new TableInfo.Column("tagType", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagKey", new TableInfo.Column("tagKey", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagValue", new TableInfo.Column("tagValue", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
        _columnsCognitiveMemory.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, 1));
        _columnsCognitiveMemory.put("reinforceCount", new TableInfo.Column("reinforceCount", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("firstSeenTime", new TableInfo.Column("firstSeenTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastSeenTime", new TableInfo.Column("lastSeenTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastReinforcedTime", new TableInfo.Column("lastReinforcedTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("isPermanent", new TableInfo.Column("isPermanent", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCognitiveMemory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCognitiveMemory = new HashSet<TableInfo.Index>(1);
        // Columns are listed driverUUID, tagType, tagKey, as in the CREATE INDEX statement.
        // Reordering only one side makes the shapes differ.
        _indicesCognitiveMemory.add(new TableInfo.Index("index_cognitive_memory_driverUUID_tagType_tagKey", true, Arrays.asList("driverUUID", "tagType", "tagKey"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoCognitiveMemory = new TableInfo("cognitive_memory", _columnsCognitiveMemory, _foreignKeysCognitiveMemory, _indicesCognitiveMemory);
        final TableInfo _existingCognitiveMemory = TableInfo.read(db, "cognitive_memory");
        if (!_infoCognitiveMemory.equals(_existingCognitiveMemory)) {
          return new RoomOpenHelper.ValidationResult(false, "cognitive_memory(com.elralio.aide.data.model.CognitiveMemory).\n"
                  + " Expected:\n" + _infoCognitiveMemory + "\n"
                  + " Found:\n" + _existingCognitiveMemory);
        }
        // schema_version has three NOT NULL integer columns keyed by id, and no indexes.
        final HashMap<String, TableInfo.Column> _columnsSchemaVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsSchemaVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSchemaVersion.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, 1));
        _columnsSchemaVersion.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchemaVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchemaVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchemaVersion = new TableInfo("schema_version", _columnsSchemaVersion, _foreignKeysSchemaVersion, _indicesSchemaVersion);
        final TableInfo _existingSchemaVersion = TableInfo.read(db, "schema_version");
        if (!_infoSchemaVersion.equals(_existingSchemaVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "schema_version(com.elralio.aide.data.model.SchemaVersion).\n"
                  + " Expected:\n" + _infoSchemaVersion + "\n"
                  + " Found:\n" + _existingSchemaVersion);
        }
        // conversations has 13 columns. The two indexes below must both exist on the live table.
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(13);
        _columnsConversations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConversations.put("driverUUID", new TableInfo.Column("driverUUID", "TEXT", true, 0, null, 1));
        _columnsConversations.put("userUtterance", new TableInfo.Column("userUtterance", "TEXT", true, 0, null, 1));
        _columnsConversations.put("intent", new TableInfo.Column("intent", "TEXT", true, 0, null, 1));
        _columnsConversations.put("slots", new TableInfo.Column("slots", "TEXT", true, 0, null, 1));
        _columnsConversations.put("systemResponse", new TableInfo.Column("systemResponse", "TEXT", true, 0, null, 1));
        _columnsConversations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("expireAt", new TableInfo.Column("expireAt", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("isMultiTurn", new TableInfo.Column("isMultiTurn", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsConversations.put("skillName", new TableInfo.Column("skillName", "TEXT", true, 0, null, 1));
        _columnsConversations.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(2);
        // Non-unique composite index on driverUUID then timestamp, the same columns in the same
        // order as its CREATE INDEX.
        _indicesConversations.add(new TableInfo.Index("index_conversations_driverUUID_timestamp", false, Arrays.asList("driverUUID", "timestamp"), Arrays.asList("ASC", "ASC")));
        // Single-column, non-unique index on expireAt.
        _indicesConversations.add(new TableInfo.Index("index_conversations_expireAt", false, Arrays.asList("expireAt"), Arrays.asList("ASC")));
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        final TableInfo _existingConversations = TableInfo.read(db, "conversations");
        if (!_infoConversations.equals(_existingConversations)) {
          return new RoomOpenHelper.ValidationResult(false, "conversations(com.elralio.aide.data.model.Conversation).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // chat_messages has nine columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("imageUrisJson", new TableInfo.Column("imageUrisJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("persistedImageUrlsJson", new TableInfo.Column("persistedImageUrlsJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("ordersJson", new TableInfo.Column("ordersJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
        // notNull is false because the CREATE gives imageStatus no NOT NULL. It is the only
        // nullable chat_messages column.
        _columnsChatMessages.put("imageStatus", new TableInfo.Column("imageStatus", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessages = new TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(db, "chat_messages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_messages(com.elralio.aide.data.model.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        // retry_queue has ten columns and two non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsRetryQueue = new HashMap<String, TableInfo.Column>(10);
        _columnsRetryQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRetryQueue.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("requestBody", new TableInfo.Column("requestBody", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("endpoint", new TableInfo.Column("endpoint", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("maxRetries", new TableInfo.Column("maxRetries", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("nextRetryTime", new TableInfo.Column("nextRetryTime", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // notNull is false because lastError is the only retry_queue column that may hold null.
        _columnsRetryQueue.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetryQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetryQueue = new HashSet<TableInfo.Index>(2);
        _indicesRetryQueue.add(new TableInfo.Index("index_retry_queue_status_nextRetryTime", false, Arrays.asList("status", "nextRetryTime"), Arrays.asList("ASC", "ASC")));
        _indicesRetryQueue.add(new TableInfo.Index("index_retry_queue_batchId", false, Arrays.asList("batchId"), Arrays.asList("ASC")));
        final TableInfo _infoRetryQueue = new TableInfo("retry_queue", _columnsRetryQueue, _foreignKeysRetryQueue, _indicesRetryQueue);
        final TableInfo _existingRetryQueue = TableInfo.read(db, "retry_queue");
        if (!_infoRetryQueue.equals(_existingRetryQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "retry_queue(com.elralio.aide.data.model.RetryQueueItem).\n"
                  + " Expected:\n" + _infoRetryQueue + "\n"
                  + " Found:\n" + _existingRetryQueue);
        }
        // draft_orders is checked here together with its session_id index.
        final HashMap<String, TableInfo.Column> _columnsDraftOrders = new HashMap<String, TableInfo.Column>(6);
        _columnsDraftOrders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDraftOrders.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        _columnsDraftOrders.put("order_json", new TableInfo.Column("order_json", "TEXT", true, 0, null, 1));
        _columnsDraftOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        // The expected default is the text that follows DEFAULT in the CREATE, quotes included, so
        // this entry holds the two-character SQL literal for an empty string.
        _columnsDraftOrders.put("user_action", new TableInfo.Column("user_action", "TEXT", true, 0, "''", 1));
        _columnsDraftOrders.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftOrders = new HashSet<TableInfo.Index>(1);
        _indicesDraftOrders.add(new TableInfo.Index("index_draft_orders_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));
        final TableInfo _infoDraftOrders = new TableInfo("draft_orders", _columnsDraftOrders, _foreignKeysDraftOrders, _indicesDraftOrders);
        final TableInfo _existingDraftOrders = TableInfo.read(db, "draft_orders");
        if (!_infoDraftOrders.equals(_existingDraftOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "draft_orders(com.elralio.aide.data.model.DraftOrderEntity).\n"
                  + " Expected:\n" + _infoDraftOrders + "\n"
                  + " Found:\n" + _existingDraftOrders);
        }
        // refuel_records is keyed by the TEXT id and has two non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsRefuelRecords = new HashMap<String, TableInfo.Column>(8);
        _columnsRefuelRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRefuelRecords.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0, null, 1));
        _columnsRefuelRecords.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, 1));
        _columnsRefuelRecords.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsRefuelRecords.put("driverUid", new TableInfo.Column("driverUid", "TEXT", true, 0, null, 1));
        _columnsRefuelRecords.put("energyType", new TableInfo.Column("energyType", "TEXT", true, 0, null, 1));
        // Default "0" matches DEFAULT 0 on isSynced in the CREATE for refuel_records.
        _columnsRefuelRecords.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, "0", 1));
        _columnsRefuelRecords.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRefuelRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRefuelRecords = new HashSet<TableInfo.Index>(2);
        _indicesRefuelRecords.add(new TableInfo.Index("index_refuel_records_isSynced", false, Arrays.asList("isSynced"), Arrays.asList("ASC")));
        _indicesRefuelRecords.add(new TableInfo.Index("index_refuel_records_driverUid_timestamp", false, Arrays.asList("driverUid", "timestamp"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRefuelRecords = new TableInfo("refuel_records", _columnsRefuelRecords, _foreignKeysRefuelRecords, _indicesRefuelRecords);
        final TableInfo _existingRefuelRecords = TableInfo.read(db, "refuel_records");
        if (!_infoRefuelRecords.equals(_existingRefuelRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "refuel_records(com.elralio.aide.data.model.RefuelRecord).\n"
                  + " Expected:\n" + _infoRefuelRecords + "\n"
                  + " Found:\n" + _existingRefuelRecords);
        }
        // mileage_records is keyed by the TEXT id and has two non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsMileageRecords = new HashMap<String, TableInfo.Column>(8);
        _columnsMileageRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMileageRecords.put("captureType", new TableInfo.Column("captureType", "TEXT", true, 0, null, 1));
        _columnsMileageRecords.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0, null, 1));
        _columnsMileageRecords.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMileageRecords.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsMileageRecords.put("driverUid", new TableInfo.Column("driverUid", "TEXT", true, 0, null, 1));
        // Default "0" matches DEFAULT 0 on isSynced in the CREATE for mileage_records.
        _columnsMileageRecords.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, "0", 1));
        _columnsMileageRecords.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMileageRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMileageRecords = new HashSet<TableInfo.Index>(2);
        _indicesMileageRecords.add(new TableInfo.Index("index_mileage_records_isSynced", false, Arrays.asList("isSynced"), Arrays.asList("ASC")));
        // Three columns in the CREATE order driverUid, date, captureType, each ascending.
        _indicesMileageRecords.add(new TableInfo.Index("index_mileage_records_driverUid_date_captureType", false, Arrays.asList("driverUid", "date", "captureType"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoMileageRecords = new TableInfo("mileage_records", _columnsMileageRecords, _foreignKeysMileageRecords, _indicesMileageRecords);
        final TableInfo _existingMileageRecords = TableInfo.read(db, "mileage_records");
        if (!_infoMileageRecords.equals(_existingMileageRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "mileage_records(com.elralio.aide.data.model.MileageRecord).\n"
                  + " Expected:\n" + _infoMileageRecords + "\n"
                  + " Found:\n" + _existingMileageRecords);
        }
        // floating_clock_record is checked under the ZalleRiaRecord names. The failure message
        // ties it to the ZalleRiaRecord class in the data.local package, while the other tables
        // map to classes in data.model.
        final HashMap<String, TableInfo.Column> _columnsZalleRiaRecord = new HashMap<String, TableInfo.Column>(5);
        _columnsZalleRiaRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsZalleRiaRecord.put("driverUuid", new TableInfo.Column("driverUuid", "TEXT", true, 0, null, 1));
        _columnsZalleRiaRecord.put("clockInTime", new TableInfo.Column("clockInTime", "INTEGER", true, 0, null, 1));
        // notNull is false because clockOutTime is the only floating_clock_record column that may
        // hold null.
        _columnsZalleRiaRecord.put("clockOutTime", new TableInfo.Column("clockOutTime", "INTEGER", false, 0, null, 1));
        _columnsZalleRiaRecord.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZalleRiaRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZalleRiaRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZalleRiaRecord = new TableInfo("floating_clock_record", _columnsZalleRiaRecord, _foreignKeysZalleRiaRecord, _indicesZalleRiaRecord);
        final TableInfo _existingZalleRiaRecord = TableInfo.read(db, "floating_clock_record");
        if (!_infoZalleRiaRecord.equals(_existingZalleRiaRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "floating_clock_record(com.elralio.aide.data.local.ZalleRiaRecord).\n"
                  + " Expected:\n" + _infoZalleRiaRecord + "\n"
                  + " Found:\n" + _existingZalleRiaRecord);
        }
        // ai_analysis_cache uses snake_case column names throughout. Every map key must match the
        // DDL spelling.
        final HashMap<String, TableInfo.Column> _columnsAiAnalysisCache = new HashMap<String, TableInfo.Column>(6);
        _columnsAiAnalysisCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAiAnalysisCache.put("period_type", new TableInfo.Column("period_type", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("period_key", new TableInfo.Column("period_key", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("data_fingerprint", new TableInfo.Column("data_fingerprint", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAiAnalysisCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAiAnalysisCache = new HashSet<TableInfo.Index>(1);
        // The unique flag is true here, matching CREATE UNIQUE INDEX. If the live index is not
        // unique, the shapes differ.
        _indicesAiAnalysisCache.add(new TableInfo.Index("index_ai_analysis_cache_period_type_period_key", true, Arrays.asList("period_type", "period_key"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAiAnalysisCache = new TableInfo("ai_analysis_cache", _columnsAiAnalysisCache, _foreignKeysAiAnalysisCache, _indicesAiAnalysisCache);
        final TableInfo _existingAiAnalysisCache = TableInfo.read(db, "ai_analysis_cache");
        if (!_infoAiAnalysisCache.equals(_existingAiAnalysisCache)) {
          return new RoomOpenHelper.ValidationResult(false, "ai_analysis_cache(com.elralio.aide.data.model.AiAnalysisCacheEntity).\n"
                  + " Expected:\n" + _infoAiAnalysisCache + "\n"
                  + " Found:\n" + _existingAiAnalysisCache);
        }
        // feedback_draft is the last table checked. Its key column is draftId, not id.
        final HashMap<String, TableInfo.Column> _columnsFeedbackDraft = new HashMap<String, TableInfo.Column>(5);
        _columnsFeedbackDraft.put("draftId", new TableInfo.Column("draftId", "INTEGER", true, 1, null, 1));
        _columnsFeedbackDraft.put("driverUUID", new TableInfo.Column("driverUUID", "TEXT", true, 0, null, 1));
        _columnsFeedbackDraft.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        // notNull is false because imageLocalPaths is the only feedback_draft column that may hold
        // null.
        _columnsFeedbackDraft.put("imageLocalPaths", new TableInfo.Column("imageLocalPaths", "TEXT", false, 0, null, 1));
        _columnsFeedbackDraft.put("savedAt", new TableInfo.Column("savedAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackDraft = new TableInfo("feedback_draft", _columnsFeedbackDraft, _foreignKeysFeedbackDraft, _indicesFeedbackDraft);
        final TableInfo _existingFeedbackDraft = TableInfo.read(db, "feedback_draft");
        if (!_infoFeedbackDraft.equals(_existingFeedbackDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "feedback_draft(com.elralio.aide.data.model.FeedbackDraft).\n"
                  + " Expected:\n" + _infoFeedbackDraft + "\n"
                  + " Found:\n" + _existingFeedbackDraft);
        }
        // Reached only when all eighteen tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f361b7252a1def0ef317382a3732245", "2fb74d907b484cad98ae9b0ee72f58d9");
    // The helper configuration takes the context, file name and callback from the caller's
    // settings. A null name in SupportSQLiteOpenHelper's configuration means an in-memory
    // database.
    final Context _context = config.context;
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
    _builder.name(config.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The configured factory chooses the SQLite implementation; this class only supplies the
    // callback built above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that tells observers when tables change. Only tables named in its list are
   * tracked.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names all eighteen tables, matching createAllTables. A table left out of this list could
    // still be written, but observers of queries on it would not be refreshed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders","profit_records","settings","pricing_rules","points_records","growth_records","system_identity","cognitive_memory","schema_version","conversations","chat_messages","retry_queue","draft_orders","refuel_records","mileage_records","floating_clock_record","ai_analysis_cache","feedback_draft");
  }

  /**
   * Deletes every row from all eighteen tables but keeps the tables, indexes and
   * room_master_table. The file therefore opens afterwards without being recreated.
   */
  @Override
  public void clearAllTables() {
    // The base check runs first, so a call rejected on the main thread fails before any row is
    // touched.
    super.assertNotMainThread();
    // Getting the writable handle may open the file first, which can trigger creation or
    // migration.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database rather than through _db, so the base
      // class's transaction handling, including its invalidation tracking, applies. All the
      // deletes then commit together or not at all.
      super.beginTransaction();
      // No table declares foreign keys, so the order of the deletes is not constrained by
      // references between tables.
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `profit_records`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `pricing_rules`");
      _db.execSQL("DELETE FROM `points_records`");
      _db.execSQL("DELETE FROM `growth_records`");
      _db.execSQL("DELETE FROM `system_identity`");
      _db.execSQL("DELETE FROM `cognitive_memory`");
      _db.execSQL("DELETE FROM `schema_version`");
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `chat_messages`");
      _db.execSQL("DELETE FROM `retry_queue`");
      _db.execSQL("DELETE FROM `draft_orders`");
      _db.execSQL("DELETE FROM `refuel_records`");
      _db.execSQL("DELETE FROM `mileage_records`");
      _db.execSQL("DELETE FROM `floating_clock_record`");
      _db.execSQL("DELETE FROM `ai_analysis_cache`");
      _db.execSQL("DELETE FROM `feedback_draft`");
      // Without this mark, endTransaction rolls back every delete. An exception from any DELETE
      // skips the mark and leaves all tables unchanged.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, even after a failure, and the checkpoint and VACUUM below
      // still run after it.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file. The returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller still has an outer transaction
      // open, compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file, so pages freed by the deletes are released and the file can
        // shrink.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the seventeen DAO interfaces to the converter classes its implementation reports
   * from a static method. The base class uses this map to check that every needed converter was
   * supplied.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the interface, not by the implementation class, so lookups go by the type the DAO
    // getters return.
    _typeConvertersMap.put(OrderDao.class, OrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfitDao.class, ProfitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PricingRuleDao.class, PricingRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointsRecordDao.class, PointsRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GrowthRecordDao.class, GrowthRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SystemIdentityDao.class, SystemIdentityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CognitiveMemoryDao.class, CognitiveMemoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RetryQueueDao.class, RetryQueueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DraftOrderDao.class, DraftOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RefuelRecordDao.class, RefuelRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MileageRecordDao.class, MileageRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZalleRiaRecordDao.class, ZalleRiaRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AiAnalysisCacheDao.class, AiAnalysisCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeedbackDraftDao.class, FeedbackDraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration spec classes are needed, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns no automatic migrations, and the map of specs passed in is not read.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unlocked read of the volatile field returns the cached DAO
   * on the fast path. Only a null read takes the lock on this database.
   */
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first read and taking the lock. Without this check, two instances could be created and
        // one overwritten.
        if(_orderDao == null) {
          // The implementation is given this database object as its constructor argument.
          _orderDao = new OrderDao_Impl(this);
        }
        // Returning from inside the lock yields the instance stored in the field, whether this
        // thread or an earlier one created it.
        return _orderDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao. Every getter locks on this same object, so one DAO's
   * first creation can briefly hold up another getter's first call.
   */
  @Override
  public ProfitDao profitDao() {
    if (_profitDao != null) {
      return _profitDao;
    } else {
      synchronized(this) {
        if(_profitDao == null) {
          _profitDao = new ProfitDao_Impl(this);
        }
        return _profitDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building SettingsDao_Impl once per database object.
   */
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building PricingRuleDao_Impl on first use.
   */
  @Override
  public PricingRuleDao pricingRuleDao() {
    if (_pricingRuleDao != null) {
      return _pricingRuleDao;
    } else {
      synchronized(this) {
        if(_pricingRuleDao == null) {
          _pricingRuleDao = new PricingRuleDao_Impl(this);
        }
        return _pricingRuleDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building PointsRecordDao_Impl on first use.
   */
  @Override
  public PointsRecordDao pointsRecordDao() {
    if (_pointsRecordDao != null) {
      return _pointsRecordDao;
    } else {
      synchronized(this) {
        if(_pointsRecordDao == null) {
          _pointsRecordDao = new PointsRecordDao_Impl(this);
        }
        return _pointsRecordDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building GrowthRecordDao_Impl on first use.
   */
  @Override
  public GrowthRecordDao growthRecordDao() {
    if (_growthRecordDao != null) {
      return _growthRecordDao;
    } else {
      synchronized(this) {
        if(_growthRecordDao == null) {
          _growthRecordDao = new GrowthRecordDao_Impl(this);
        }
        return _growthRecordDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building SystemIdentityDao_Impl on first use.
   */
  @Override
  public SystemIdentityDao systemIdentityDao() {
    if (_systemIdentityDao != null) {
      return _systemIdentityDao;
    } else {
      synchronized(this) {
        if(_systemIdentityDao == null) {
          _systemIdentityDao = new SystemIdentityDao_Impl(this);
        }
        return _systemIdentityDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building CognitiveMemoryDao_Impl on first use.
   */
  @Override
  public CognitiveMemoryDao cognitiveMemoryDao() {
    if (_cognitiveMemoryDao != null) {
      return _cognitiveMemoryDao;
    } else {
      synchronized(this) {
        if(_cognitiveMemoryDao == null) {
          _cognitiveMemoryDao = new CognitiveMemoryDao_Impl(this);
        }
        return _cognitiveMemoryDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building ConversationDao_Impl on first use.
   */
  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building ChatMessageDao_Impl on first use.
   */
  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building RetryQueueDao_Impl on first use.
   */
  @Override
  public RetryQueueDao retryQueueDao() {
    if (_retryQueueDao != null) {
      return _retryQueueDao;
    } else {
      synchronized(this) {
        if(_retryQueueDao == null) {
          _retryQueueDao = new RetryQueueDao_Impl(this);
        }
        return _retryQueueDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building DraftOrderDao_Impl on first use.
   */
  @Override
  public DraftOrderDao draftOrderDao() {
    if (_draftOrderDao != null) {
      return _draftOrderDao;
    } else {
      synchronized(this) {
        if(_draftOrderDao == null) {
          _draftOrderDao = new DraftOrderDao_Impl(this);
        }
        return _draftOrderDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building RefuelRecordDao_Impl on first use.
   */
  @Override
  public RefuelRecordDao refuelRecordDao() {
    if (_refuelRecordDao != null) {
      return _refuelRecordDao;
    } else {
      synchronized(this) {
        if(_refuelRecordDao == null) {
          _refuelRecordDao = new RefuelRecordDao_Impl(this);
        }
        return _refuelRecordDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building MileageRecordDao_Impl on first use.
   */
  @Override
  public MileageRecordDao mileageRecordDao() {
    if (_mileageRecordDao != null) {
      return _mileageRecordDao;
    } else {
      synchronized(this) {
        if(_mileageRecordDao == null) {
          _mileageRecordDao = new MileageRecordDao_Impl(this);
        }
        return _mileageRecordDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building ZalleRiaRecordDao_Impl on first use.
   */
  @Override
  public ZalleRiaRecordDao zalleRiaRecordDao() {
    if (_zalleRiaRecordDao != null) {
      return _zalleRiaRecordDao;
    } else {
      synchronized(this) {
        if(_zalleRiaRecordDao == null) {
          _zalleRiaRecordDao = new ZalleRiaRecordDao_Impl(this);
        }
        return _zalleRiaRecordDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building AiAnalysisCacheDao_Impl on first use.
   */
  @Override
  public AiAnalysisCacheDao aiAnalysisCacheDao() {
    if (_aiAnalysisCacheDao != null) {
      return _aiAnalysisCacheDao;
    } else {
      synchronized(this) {
        if(_aiAnalysisCacheDao == null) {
          _aiAnalysisCacheDao = new AiAnalysisCacheDao_Impl(this);
        }
        return _aiAnalysisCacheDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao, building FeedbackDraftDao_Impl on first use. It is
   * the last of the seventeen getters.
   */
  @Override
  public FeedbackDraftDao feedbackDraftDao() {
    if (_feedbackDraftDao != null) {
      return _feedbackDraftDao;
    } else {
      synchronized(this) {
        if(_feedbackDraftDao == null) {
          _feedbackDraftDao = new FeedbackDraftDao_Impl(this);
        }
        return _feedbackDraftDao;
      }
    }
  }

  /**
   * Runs each statement in the order given on the same handle.
   */
  private static void executeStatements(final SupportSQLiteDatabase db, final String... statements) {
    // An exception from any statement stops the loop, so the later ones never run. Earlier ones
    // stay applied unless an enclosing transaction rolls them back.
    for (String statement : statements) {
      db.execSQL(statement);
    }
  }
}
