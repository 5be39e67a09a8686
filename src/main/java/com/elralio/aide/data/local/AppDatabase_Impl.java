package com.elralio.aide.data.local;

import a4.StringFormatter;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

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

import i1.AutoMigrationSpec;
import i1.Migration;

import j1.AnchorRecord;
import j1.IndexInfo;
import j1.OcrPageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l8.ThemeUtils;

import m1.CostBreakdown;
import m1.CostBreakdownBuilder;
import m1.SupportSQLiteDatabase;
import m1.ToneColor;

/**
 * Room implementation of AppDatabase. It creates, drops, validates and clears eighteen tables and
 * hands out one lazily created instance of each of seventeen DAOs. schema_version has a table but
 * no DAO here.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile, so the unsynchronised first read in its getter sees either null or
   * a fully constructed instance.
   */
  private volatile OrderDao _orderDao;

  private volatile ProfitDao _profitDao;

  private volatile SettingsDao _settingsDao;

  private volatile PricingRuleDao _pricingRuleDao;

  private volatile PointsRecordDao _pointsRecordDao;

  private volatile GrowthRecordDao _growthRecordDao;

  private volatile SystemIdentityDao _systemIdentityDao;

  private volatile CognitiveMemoryDao _cognitiveMemoryDao;

  private volatile ConversationDao _conversationDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile RetryQueueDao _retryQueueDao;

  private volatile DraftOrderDao _draftOrderDao;

  private volatile RefuelRecordDao _refuelRecordDao;

  private volatile MileageRecordDao _mileageRecordDao;

  private volatile ZalleRiaRecordDao _zalleRiaRecordDao;

  private volatile AiAnalysisCacheDao _aiAnalysisCacheDao;

  private volatile FeedbackDraftDao _feedbackDraftDao;

  @Override
  public ToneColor createOpenHelper(DatabaseConfiguration config) {
    // 38 is the schema version handed to the open helper. A change to any CREATE statement, any
    // column map in onValidateSchema or any index has to move together with this version and with
    // both copies of the identity hash. Otherwise opening an existing file ends in a migration or
    // validation failure.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(38) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so on a file that already has some of these tables
        // those tables are left as they are and only the missing ones are added. orders is keyed
        // by the TEXT orderId, not an autoincrement id, so callers must supply a unique orderId
        // for each row. All 81 columns are NOT NULL with no default, so an insert has to set every
        // one of them.
        StringFormatter.executeStatements(db, "CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `orderDate` TEXT NOT NULL, `orderTime` INTEGER NOT NULL, `platform` TEXT NOT NULL, `orderType` TEXT NOT NULL, `startPoint` TEXT NOT NULL, `endPoint` TEXT NOT NULL, `distance` REAL NOT NULL, `calculatedDistance` REAL NOT NULL, `duration` INTEGER NOT NULL, `orderStatus` TEXT NOT NULL, `passengerFareAmount` TEXT NOT NULL, `driverTotalIncome` TEXT NOT NULL, `driverLaborIncome` TEXT NOT NULL, `commissionRate` TEXT NOT NULL, `isMileageRecalculated` INTEGER NOT NULL, `orderTag` TEXT NOT NULL, `startingFare` TEXT NOT NULL, `mileageFee` TEXT NOT NULL, `reward` TEXT NOT NULL, `driver_subsidy_income` TEXT NOT NULL, `remark` TEXT NOT NULL, `amount` TEXT NOT NULL, `driverBasicIncome` TEXT NOT NULL, `driverRewardIncome` TEXT NOT NULL, `commission` REAL NOT NULL, `actualAmount` REAL NOT NULL, `hourlyRate` REAL NOT NULL, `perKmRate` REAL NOT NULL, `rewardRatio` REAL NOT NULL, `basicRatio` REAL NOT NULL, `city` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isListPage` INTEGER NOT NULL, `isAmountError` INTEGER NOT NULL, `sourceTrust` INTEGER NOT NULL, `startPointTop` INTEGER NOT NULL, `endPointTop` INTEGER NOT NULL, `isLocalFallback` INTEGER NOT NULL, `batchId` TEXT NOT NULL, `confidence` REAL NOT NULL, `screenType` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `realOrderMonth` TEXT NOT NULL, `hasDetailPage` INTEGER NOT NULL, `hasFeePage` INTEGER NOT NULL, `missingPageTypes` TEXT NOT NULL, `crossDateFlag` INTEGER NOT NULL, `rejectionReason` TEXT NOT NULL, `warningTags` TEXT NOT NULL, `matchStatus` TEXT NOT NULL, `isEstimated` INTEGER NOT NULL, `amountConfirmed` INTEGER NOT NULL, `startDuration` INTEGER NOT NULL, `startMileage` REAL NOT NULL, `mileageComponent1` TEXT NOT NULL, `mileageComponent2` TEXT NOT NULL, `mileageComponent3` TEXT NOT NULL, `durationComponent1` TEXT NOT NULL, `durationComponent2` TEXT NOT NULL, `durationComponent3` TEXT NOT NULL, `longDistanceFee` TEXT NOT NULL, `longDistanceComponent1` TEXT NOT NULL, `longDistanceComponent2` TEXT NOT NULL, `longDistanceKm` REAL NOT NULL, `startingFareCondition` TEXT NOT NULL, `rewardType` TEXT NOT NULL, `otherUncutFee` TEXT NOT NULL, `durationFee` TEXT NOT NULL, `passengerTotalAmount` TEXT NOT NULL, `overtimeWaitingFee` TEXT NOT NULL, `basicInformationServiceFee` TEXT NOT NULL, `systemPriceAdjustment` TEXT NOT NULL, `calculatedRatio` TEXT NOT NULL, `orderBusinessType` TEXT NOT NULL, `reservationBookTime` TEXT NOT NULL, `sourceImageIndexes` TEXT NOT NULL, PRIMARY KEY(`orderId`))",
            "CREATE TABLE IF NOT EXISTS `profit_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `amount` REAL NOT NULL, `commission` REAL NOT NULL, `actualAmount` REAL NOT NULL, `fuelCost` REAL NOT NULL, `timeCost` REAL NOT NULL, `hourlyRate` REAL NOT NULL, `platform` TEXT NOT NULL, `date` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `pricing_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT NOT NULL, `city` TEXT NOT NULL, `vehicleType` TEXT NOT NULL, `timeSlot` TEXT NOT NULL, `dayType` TEXT NOT NULL, `baseFare` REAL NOT NULL, `baseDistance` REAL NOT NULL, `baseDuration` INTEGER NOT NULL, `perKmRate` REAL NOT NULL, `perMinuteRate` REAL NOT NULL, `longDistanceThreshold` REAL NOT NULL, `longDistanceRate` REAL NOT NULL, `minFare` REAL NOT NULL, `commissionRate` REAL NOT NULL, `dynamicMultiplier` REAL NOT NULL, `nightSurcharge` REAL NOT NULL, `ruleVersion` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)");
        StringFormatter.executeStatements(db, "CREATE TABLE IF NOT EXISTS `points_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `points` INTEGER NOT NULL, `reason` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `growth_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `createTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `system_identity` (`id` INTEGER NOT NULL, `systemName` TEXT NOT NULL, `systemPosition` TEXT NOT NULL, `coreRules` TEXT NOT NULL, `capabilityScope` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `cognitive_memory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `tagType` TEXT NOT NULL, `tagKey` TEXT NOT NULL, `tagValue` TEXT NOT NULL, `weight` REAL NOT NULL, `confidence` REAL NOT NULL, `reinforceCount` INTEGER NOT NULL, `firstSeenTime` INTEGER NOT NULL, `lastSeenTime` INTEGER NOT NULL, `lastReinforcedTime` INTEGER NOT NULL, `isPermanent` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)");
        // Each CREATE INDEX comes after the CREATE TABLE of its table, because SQLite rejects an
        // index on a table that does not exist yet. Keep that order when moving statements between
        // batches. This unique index allows only one cognitive_memory row per driverUUID, tagType
        // and tagKey, so a second insert with the same three values conflicts.
        StringFormatter.executeStatements(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_cognitive_memory_driverUUID_tagType_tagKey` ON `cognitive_memory` (`driverUUID`, `tagType`, `tagKey`)",
            "CREATE TABLE IF NOT EXISTS `schema_version` (`id` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `userUtterance` TEXT NOT NULL, `intent` TEXT NOT NULL, `slots` TEXT NOT NULL, `systemResponse` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL, `isMultiTurn` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `skillName` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_conversations_driverUUID_timestamp` ON `conversations` (`driverUUID`, `timestamp`)");
        StringFormatter.executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_conversations_expireAt` ON `conversations` (`expireAt`)",
            "CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL, `imageUrisJson` TEXT NOT NULL, `persistedImageUrlsJson` TEXT NOT NULL, `ordersJson` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `imageStatus` TEXT, `timestamp` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `retry_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `endpoint` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `maxRetries` INTEGER NOT NULL, `status` TEXT NOT NULL, `nextRetryTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastError` TEXT)",
            "CREATE INDEX IF NOT EXISTS `index_retry_queue_status_nextRetryTime` ON `retry_queue` (`status`, `nextRetryTime`)");
        StringFormatter.executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_retry_queue_batchId` ON `retry_queue` (`batchId`)",
            "CREATE TABLE IF NOT EXISTS `draft_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `order_json` TEXT NOT NULL, `status` TEXT NOT NULL, `user_action` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_draft_orders_session_id` ON `draft_orders` (`session_id`)",
            "CREATE TABLE IF NOT EXISTS `refuel_records` (`id` TEXT NOT NULL, `mileage` REAL NOT NULL, `cost` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `driverUid` TEXT NOT NULL, `energyType` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        StringFormatter.executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_refuel_records_isSynced` ON `refuel_records` (`isSynced`)",
            "CREATE INDEX IF NOT EXISTS `index_refuel_records_driverUid_timestamp` ON `refuel_records` (`driverUid`, `timestamp`)",
            "CREATE TABLE IF NOT EXISTS `mileage_records` (`id` TEXT NOT NULL, `captureType` TEXT NOT NULL, `mileage` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `driverUid` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_mileage_records_isSynced` ON `mileage_records` (`isSynced`)");
        StringFormatter.executeStatements(db, "CREATE INDEX IF NOT EXISTS `index_mileage_records_driverUid_date_captureType` ON `mileage_records` (`driverUid`, `date`, `captureType`)",
            "CREATE TABLE IF NOT EXISTS `floating_clock_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUuid` TEXT NOT NULL, `clockInTime` INTEGER NOT NULL, `clockOutTime` INTEGER, `durationSeconds` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ai_analysis_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period_type` TEXT NOT NULL, `period_key` TEXT NOT NULL, `content` TEXT NOT NULL, `data_fingerprint` TEXT NOT NULL, `created_at` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_ai_analysis_cache_period_type_period_key` ON `ai_analysis_cache` (`period_type`, `period_key`)");
        // feedback_draft is keyed by draftId rather than id, and the validation map uses the same
        // name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_draft` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `content` TEXT NOT NULL, `imageLocalPaths` TEXT, `savedAt` INTEGER NOT NULL)");
        // This bookkeeping table is created alongside the app tables and holds the identity hash
        // written on the next line.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row in room_master_table, so
        // running this again overwrites the stored hash instead of adding rows. The string must
        // stay identical to the identity hash passed to the open helper with this delegate,
        // because the helper compares the stored value against it when the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f361b7252a1def0ef317382a3732245')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops every app table and leaves room_master_table in place. The drop order is free
        // because no table references another.
        StringFormatter.executeStatements(db, "DROP TABLE IF EXISTS `orders`", "DROP TABLE IF EXISTS `profit_records`",
            "DROP TABLE IF EXISTS `settings`", "DROP TABLE IF EXISTS `pricing_rules`");
        StringFormatter.executeStatements(db, "DROP TABLE IF EXISTS `points_records`", "DROP TABLE IF EXISTS `growth_records`",
            "DROP TABLE IF EXISTS `system_identity`", "DROP TABLE IF EXISTS `cognitive_memory`");
        StringFormatter.executeStatements(db, "DROP TABLE IF EXISTS `schema_version`", "DROP TABLE IF EXISTS `conversations`",
            "DROP TABLE IF EXISTS `chat_messages`", "DROP TABLE IF EXISTS `retry_queue`");
        StringFormatter.executeStatements(db, "DROP TABLE IF EXISTS `draft_orders`", "DROP TABLE IF EXISTS `refuel_records`",
            "DROP TABLE IF EXISTS `mileage_records`", "DROP TABLE IF EXISTS `floating_clock_record`");
        db.execSQL("DROP TABLE IF EXISTS `ai_analysis_cache`");
        db.execSQL("DROP TABLE IF EXISTS `feedback_draft`");
        // Callbacks hear of the destructive migration only after all drops have run, so they see
        // an empty schema.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables. Each registered callback gets
      // the same handle.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker initialised before any callback runs, so a
        // callback that queries or observes tables sees a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // prepareMigration receives the handle before any migration step runs.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        ThemeUtils.prepareMigration(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of each table and compares it with what AnchorRecord.read finds
      // in the file. The first mismatch returns a failed result with both descriptions, and the
      // tables after it are not checked. Each column map must match its CREATE statement in
      // createAllTables column for column. The third argument mirrors NOT NULL. The fourth is 1
      // for the primary key column and 0 otherwise. The fifth is the DEFAULT text, or null when
      // the DDL has none.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity equals the column count, 81. It only sizes the map and has no effect on the
        // comparison.
        final HashMap<String, OcrPageType> _columnsOrders = new HashMap<String, OcrPageType>(81);
        _columnsOrders.put("orderId", new OcrPageType("orderId", "TEXT", true, 1, null, 1));
        _columnsOrders.put("orderIndex", new OcrPageType("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderDate", new OcrPageType("orderDate", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderTime", new OcrPageType("orderTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("platform", new OcrPageType("platform", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderType", new OcrPageType("orderType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("startPoint", new OcrPageType("startPoint", "TEXT", true, 0, null, 1));
        _columnsOrders.put("endPoint", new OcrPageType("endPoint", "TEXT", true, 0, null, 1));
        _columnsOrders.put("distance", new OcrPageType("distance", "REAL", true, 0, null, 1));
        _columnsOrders.put("calculatedDistance", new OcrPageType("calculatedDistance", "REAL", true, 0, null, 1));
        _columnsOrders.put("duration", new OcrPageType("duration", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderStatus", new OcrPageType("orderStatus", "TEXT", true, 0, null, 1));
        _columnsOrders.put("passengerFareAmount", new OcrPageType("passengerFareAmount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverTotalIncome", new OcrPageType("driverTotalIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverLaborIncome", new OcrPageType("driverLaborIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("commissionRate", new OcrPageType("commissionRate", "TEXT", true, 0, null, 1));
        _columnsOrders.put("isMileageRecalculated", new OcrPageType("isMileageRecalculated", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("orderTag", new OcrPageType("orderTag", "TEXT", true, 0, null, 1));
        _columnsOrders.put("startingFare", new OcrPageType("startingFare", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageFee", new OcrPageType("mileageFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("reward", new OcrPageType("reward", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driver_subsidy_income", new OcrPageType("driver_subsidy_income", "TEXT", true, 0, null, 1));
        _columnsOrders.put("remark", new OcrPageType("remark", "TEXT", true, 0, null, 1));
        _columnsOrders.put("amount", new OcrPageType("amount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverBasicIncome", new OcrPageType("driverBasicIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("driverRewardIncome", new OcrPageType("driverRewardIncome", "TEXT", true, 0, null, 1));
        _columnsOrders.put("commission", new OcrPageType("commission", "REAL", true, 0, null, 1));
        _columnsOrders.put("actualAmount", new OcrPageType("actualAmount", "REAL", true, 0, null, 1));
        _columnsOrders.put("hourlyRate", new OcrPageType("hourlyRate", "REAL", true, 0, null, 1));
        _columnsOrders.put("perKmRate", new OcrPageType("perKmRate", "REAL", true, 0, null, 1));
        _columnsOrders.put("rewardRatio", new OcrPageType("rewardRatio", "REAL", true, 0, null, 1));
        _columnsOrders.put("basicRatio", new OcrPageType("basicRatio", "REAL", true, 0, null, 1));
        _columnsOrders.put("city", new OcrPageType("city", "TEXT", true, 0, null, 1));
        _columnsOrders.put("createTime", new OcrPageType("createTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isArchived", new OcrPageType("isArchived", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isListPage", new OcrPageType("isListPage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isAmountError", new OcrPageType("isAmountError", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("sourceTrust", new OcrPageType("sourceTrust", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startPointTop", new OcrPageType("startPointTop", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("endPointTop", new OcrPageType("endPointTop", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("isLocalFallback", new OcrPageType("isLocalFallback", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("batchId", new OcrPageType("batchId", "TEXT", true, 0, null, 1));
        _columnsOrders.put("confidence", new OcrPageType("confidence", "REAL", true, 0, null, 1));
        _columnsOrders.put("screenType", new OcrPageType("screenType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("sessionId", new OcrPageType("sessionId", "TEXT", true, 0, null, 1));
        _columnsOrders.put("realOrderMonth", new OcrPageType("realOrderMonth", "TEXT", true, 0, null, 1));
        _columnsOrders.put("hasDetailPage", new OcrPageType("hasDetailPage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("hasFeePage", new OcrPageType("hasFeePage", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("missingPageTypes", new OcrPageType("missingPageTypes", "TEXT", true, 0, null, 1));
        _columnsOrders.put("crossDateFlag", new OcrPageType("crossDateFlag", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("rejectionReason", new OcrPageType("rejectionReason", "TEXT", true, 0, null, 1));
        _columnsOrders.put("warningTags", new OcrPageType("warningTags", "TEXT", true, 0, null, 1));
        _columnsOrders.put("matchStatus", new OcrPageType("matchStatus", "TEXT", true, 0, null, 1));
        _columnsOrders.put("isEstimated", new OcrPageType("isEstimated", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("amountConfirmed", new OcrPageType("amountConfirmed", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startDuration", new OcrPageType("startDuration", "INTEGER", true, 0, null, 1));
        _columnsOrders.put("startMileage", new OcrPageType("startMileage", "REAL", true, 0, null, 1));
        _columnsOrders.put("mileageComponent1", new OcrPageType("mileageComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageComponent2", new OcrPageType("mileageComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("mileageComponent3", new OcrPageType("mileageComponent3", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent1", new OcrPageType("durationComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent2", new OcrPageType("durationComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationComponent3", new OcrPageType("durationComponent3", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceFee", new OcrPageType("longDistanceFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceComponent1", new OcrPageType("longDistanceComponent1", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceComponent2", new OcrPageType("longDistanceComponent2", "TEXT", true, 0, null, 1));
        _columnsOrders.put("longDistanceKm", new OcrPageType("longDistanceKm", "REAL", true, 0, null, 1));
        _columnsOrders.put("startingFareCondition", new OcrPageType("startingFareCondition", "TEXT", true, 0, null, 1));
        _columnsOrders.put("rewardType", new OcrPageType("rewardType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("otherUncutFee", new OcrPageType("otherUncutFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("durationFee", new OcrPageType("durationFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("passengerTotalAmount", new OcrPageType("passengerTotalAmount", "TEXT", true, 0, null, 1));
        _columnsOrders.put("overtimeWaitingFee", new OcrPageType("overtimeWaitingFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("basicInformationServiceFee", new OcrPageType("basicInformationServiceFee", "TEXT", true, 0, null, 1));
        _columnsOrders.put("systemPriceAdjustment", new OcrPageType("systemPriceAdjustment", "TEXT", true, 0, null, 1));
        _columnsOrders.put("calculatedRatio", new OcrPageType("calculatedRatio", "TEXT", true, 0, null, 1));
        _columnsOrders.put("orderBusinessType", new OcrPageType("orderBusinessType", "TEXT", true, 0, null, 1));
        _columnsOrders.put("reservationBookTime", new OcrPageType("reservationBookTime", "TEXT", true, 0, null, 1));
        _columnsOrders.put("sourceImageIndexes", new OcrPageType("sourceImageIndexes", "TEXT", true, 0, null, 1));
        // orders declares no foreign keys and no indices, so both sets are empty.
        final HashSet _foreignKeysOrders = new HashSet(0);
        final HashSet<IndexInfo> _indicesOrders = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoOrders = new AnchorRecord("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final AnchorRecord _existingOrders = AnchorRecord.read(db, "orders");
        // A difference in any column stops validation here and reports this table.
        if (!_infoOrders.equals(_existingOrders)) {
          // The message names the table and its entity class, then prints both shapes, so the log
          // shows which column differs.
          return new RoomOpenHelper.ValidationResult("orders(com.elralio.aide.data.model.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders, false);
        }
        final HashMap<String, OcrPageType> _columnsProfitRecords = new HashMap<String, OcrPageType>(15);
        _columnsProfitRecords.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsProfitRecords.put("orderId", new OcrPageType("orderId", "TEXT", true, 0, null, 1));
        _columnsProfitRecords.put("amount", new OcrPageType("amount", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("commission", new OcrPageType("commission", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("actualAmount", new OcrPageType("actualAmount", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("fuelCost", new OcrPageType("fuelCost", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("timeCost", new OcrPageType("timeCost", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("hourlyRate", new OcrPageType("hourlyRate", "REAL", true, 0, null, 1));
        _columnsProfitRecords.put("platform", new OcrPageType("platform", "TEXT", true, 0, null, 1));
        _columnsProfitRecords.put("date", new OcrPageType("date", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("year", new OcrPageType("year", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("month", new OcrPageType("month", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("day", new OcrPageType("day", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsProfitRecords.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProfitRecords = new HashSet(0);
        final HashSet<IndexInfo> _indicesProfitRecords = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoProfitRecords = new AnchorRecord("profit_records", _columnsProfitRecords, _foreignKeysProfitRecords, _indicesProfitRecords);
        final AnchorRecord _existingProfitRecords = AnchorRecord.read(db, "profit_records");
        if (!_infoProfitRecords.equals(_existingProfitRecords)) {
          return new RoomOpenHelper.ValidationResult("profit_records(com.elralio.aide.data.model.ProfitRecord).\n"
                  + " Expected:\n" + _infoProfitRecords + "\n"
                  + " Found:\n" + _existingProfitRecords, false);
        }
        final HashMap<String, OcrPageType> _columnsSettings = new HashMap<String, OcrPageType>(4);
        _columnsSettings.put("key", new OcrPageType("key", "TEXT", true, 1, null, 1));
        _columnsSettings.put("value", new OcrPageType("value", "TEXT", true, 0, null, 1));
        _columnsSettings.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsSettings.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSettings = new HashSet(0);
        final HashSet<IndexInfo> _indicesSettings = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoSettings = new AnchorRecord("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final AnchorRecord _existingSettings = AnchorRecord.read(db, "settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult("settings(com.elralio.aide.data.model.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings, false);
        }
        final HashMap<String, OcrPageType> _columnsPricingRules = new HashMap<String, OcrPageType>(21);
        _columnsPricingRules.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsPricingRules.put("platform", new OcrPageType("platform", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("city", new OcrPageType("city", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("vehicleType", new OcrPageType("vehicleType", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("timeSlot", new OcrPageType("timeSlot", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("dayType", new OcrPageType("dayType", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("baseFare", new OcrPageType("baseFare", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("baseDistance", new OcrPageType("baseDistance", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("baseDuration", new OcrPageType("baseDuration", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("perKmRate", new OcrPageType("perKmRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("perMinuteRate", new OcrPageType("perMinuteRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("longDistanceThreshold", new OcrPageType("longDistanceThreshold", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("longDistanceRate", new OcrPageType("longDistanceRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("minFare", new OcrPageType("minFare", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("commissionRate", new OcrPageType("commissionRate", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("dynamicMultiplier", new OcrPageType("dynamicMultiplier", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("nightSurcharge", new OcrPageType("nightSurcharge", "REAL", true, 0, null, 1));
        _columnsPricingRules.put("ruleVersion", new OcrPageType("ruleVersion", "TEXT", true, 0, null, 1));
        _columnsPricingRules.put("updateTime", new OcrPageType("updateTime", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPricingRules.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPricingRules = new HashSet(0);
        final HashSet<IndexInfo> _indicesPricingRules = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoPricingRules = new AnchorRecord("pricing_rules", _columnsPricingRules, _foreignKeysPricingRules, _indicesPricingRules);
        final AnchorRecord _existingPricingRules = AnchorRecord.read(db, "pricing_rules");
        if (!_infoPricingRules.equals(_existingPricingRules)) {
          return new RoomOpenHelper.ValidationResult("pricing_rules(com.elralio.aide.data.model.PricingRule).\n"
                  + " Expected:\n" + _infoPricingRules + "\n"
                  + " Found:\n" + _existingPricingRules, false);
        }
        final HashMap<String, OcrPageType> _columnsPointsRecords = new HashMap<String, OcrPageType>(7);
        _columnsPointsRecords.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsPointsRecords.put("driverUUID", new OcrPageType("driverUUID", "TEXT", true, 0, null, 1));
        _columnsPointsRecords.put("points", new OcrPageType("points", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("reason", new OcrPageType("reason", "TEXT", true, 0, null, 1));
        _columnsPointsRecords.put("createTime", new OcrPageType("createTime", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsPointsRecords.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPointsRecords = new HashSet(0);
        final HashSet<IndexInfo> _indicesPointsRecords = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoPointsRecords = new AnchorRecord("points_records", _columnsPointsRecords, _foreignKeysPointsRecords, _indicesPointsRecords);
        final AnchorRecord _existingPointsRecords = AnchorRecord.read(db, "points_records");
        if (!_infoPointsRecords.equals(_existingPointsRecords)) {
          return new RoomOpenHelper.ValidationResult("points_records(com.elralio.aide.data.model.PointsRecord).\n"
                  + " Expected:\n" + _infoPointsRecords + "\n"
                  + " Found:\n" + _existingPointsRecords, false);
        }
        final HashMap<String, OcrPageType> _columnsGrowthRecords = new HashMap<String, OcrPageType>(9);
        _columnsGrowthRecords.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthRecords.put("driverUUID", new OcrPageType("driverUUID", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("title", new OcrPageType("title", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("description", new OcrPageType("description", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("type", new OcrPageType("type", "TEXT", true, 0, null, 1));
        _columnsGrowthRecords.put("amount", new OcrPageType("amount", "REAL", true, 0, null, 1));
        _columnsGrowthRecords.put("createTime", new OcrPageType("createTime", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecords.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecords.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysGrowthRecords = new HashSet(0);
        final HashSet<IndexInfo> _indicesGrowthRecords = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoGrowthRecords = new AnchorRecord("growth_records", _columnsGrowthRecords, _foreignKeysGrowthRecords, _indicesGrowthRecords);
        final AnchorRecord _existingGrowthRecords = AnchorRecord.read(db, "growth_records");
        if (!_infoGrowthRecords.equals(_existingGrowthRecords)) {
          return new RoomOpenHelper.ValidationResult("growth_records(com.elralio.aide.data.model.GrowthRecord).\n"
                  + " Expected:\n" + _infoGrowthRecords + "\n"
                  + " Found:\n" + _existingGrowthRecords, false);
        }
        final HashMap<String, OcrPageType> _columnsSystemIdentity = new HashMap<String, OcrPageType>(6);
        _columnsSystemIdentity.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsSystemIdentity.put("systemName", new OcrPageType("systemName", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("systemPosition", new OcrPageType("systemPosition", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("coreRules", new OcrPageType("coreRules", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("capabilityScope", new OcrPageType("capabilityScope", "TEXT", true, 0, null, 1));
        _columnsSystemIdentity.put("createTime", new OcrPageType("createTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSystemIdentity = new HashSet(0);
        final HashSet<IndexInfo> _indicesSystemIdentity = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoSystemIdentity = new AnchorRecord("system_identity", _columnsSystemIdentity, _foreignKeysSystemIdentity, _indicesSystemIdentity);
        final AnchorRecord _existingSystemIdentity = AnchorRecord.read(db, "system_identity");
        if (!_infoSystemIdentity.equals(_existingSystemIdentity)) {
          return new RoomOpenHelper.ValidationResult("system_identity(com.elralio.aide.data.model.SystemIdentity).\n"
                  + " Expected:\n" + _infoSystemIdentity + "\n"
                  + " Found:\n" + _existingSystemIdentity, false);
        }
        final HashMap<String, OcrPageType> _columnsCognitiveMemory = new HashMap<String, OcrPageType>(15);
        _columnsCognitiveMemory.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsCognitiveMemory.put("driverUUID", new OcrPageType("driverUUID", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagType", new OcrPageType("tagType", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagKey", new OcrPageType("tagKey", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("tagValue", new OcrPageType("tagValue", "TEXT", true, 0, null, 1));
        _columnsCognitiveMemory.put("weight", new OcrPageType("weight", "REAL", true, 0, null, 1));
        _columnsCognitiveMemory.put("confidence", new OcrPageType("confidence", "REAL", true, 0, null, 1));
        _columnsCognitiveMemory.put("reinforceCount", new OcrPageType("reinforceCount", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("firstSeenTime", new OcrPageType("firstSeenTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastSeenTime", new OcrPageType("lastSeenTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastReinforcedTime", new OcrPageType("lastReinforcedTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("isPermanent", new OcrPageType("isPermanent", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("expireTime", new OcrPageType("expireTime", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsCognitiveMemory.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCognitiveMemory = new HashSet(0);
        final HashSet<IndexInfo> _indicesCognitiveMemory = new HashSet<IndexInfo>(1);
        // Validation checks this index's name, unique flag, column list and sort order. All of
        // them must match the CREATE UNIQUE INDEX statement exactly.
        _indicesCognitiveMemory.add(new IndexInfo("index_cognitive_memory_driverUUID_tagType_tagKey", true, Arrays.asList("driverUUID", "tagType", "tagKey"), Arrays.asList("ASC", "ASC", "ASC")));
        final AnchorRecord _infoCognitiveMemory = new AnchorRecord("cognitive_memory", _columnsCognitiveMemory, _foreignKeysCognitiveMemory, _indicesCognitiveMemory);
        final AnchorRecord _existingCognitiveMemory = AnchorRecord.read(db, "cognitive_memory");
        if (!_infoCognitiveMemory.equals(_existingCognitiveMemory)) {
          return new RoomOpenHelper.ValidationResult("cognitive_memory(com.elralio.aide.data.model.CognitiveMemory).\n"
                  + " Expected:\n" + _infoCognitiveMemory + "\n"
                  + " Found:\n" + _existingCognitiveMemory, false);
        }
        final HashMap<String, OcrPageType> _columnsSchemaVersion = new HashMap<String, OcrPageType>(3);
        _columnsSchemaVersion.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsSchemaVersion.put("versionCode", new OcrPageType("versionCode", "INTEGER", true, 0, null, 1));
        _columnsSchemaVersion.put("updateTime", new OcrPageType("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSchemaVersion = new HashSet(0);
        final HashSet<IndexInfo> _indicesSchemaVersion = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoSchemaVersion = new AnchorRecord("schema_version", _columnsSchemaVersion, _foreignKeysSchemaVersion, _indicesSchemaVersion);
        final AnchorRecord _existingSchemaVersion = AnchorRecord.read(db, "schema_version");
        if (!_infoSchemaVersion.equals(_existingSchemaVersion)) {
          return new RoomOpenHelper.ValidationResult("schema_version(com.elralio.aide.data.model.SchemaVersion).\n"
                  + " Expected:\n" + _infoSchemaVersion + "\n"
                  + " Found:\n" + _existingSchemaVersion, false);
        }
        final HashMap<String, OcrPageType> _columnsConversations = new HashMap<String, OcrPageType>(13);
        _columnsConversations.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsConversations.put("driverUUID", new OcrPageType("driverUUID", "TEXT", true, 0, null, 1));
        _columnsConversations.put("userUtterance", new OcrPageType("userUtterance", "TEXT", true, 0, null, 1));
        _columnsConversations.put("intent", new OcrPageType("intent", "TEXT", true, 0, null, 1));
        _columnsConversations.put("slots", new OcrPageType("slots", "TEXT", true, 0, null, 1));
        _columnsConversations.put("systemResponse", new OcrPageType("systemResponse", "TEXT", true, 0, null, 1));
        _columnsConversations.put("timestamp", new OcrPageType("timestamp", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("expireAt", new OcrPageType("expireAt", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("isMultiTurn", new OcrPageType("isMultiTurn", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("sessionId", new OcrPageType("sessionId", "TEXT", true, 0, null, 1));
        _columnsConversations.put("skillName", new OcrPageType("skillName", "TEXT", true, 0, null, 1));
        _columnsConversations.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysConversations = new HashSet(0);
        final HashSet<IndexInfo> _indicesConversations = new HashSet<IndexInfo>(2);
        // Both conversations indices are non-unique. Their names and column order must match the
        // CREATE INDEX statements in createAllTables.
        _indicesConversations.add(new IndexInfo("index_conversations_driverUUID_timestamp", false, Arrays.asList("driverUUID", "timestamp"), Arrays.asList("ASC", "ASC")));
        _indicesConversations.add(new IndexInfo("index_conversations_expireAt", false, Arrays.asList("expireAt"), Arrays.asList("ASC")));
        final AnchorRecord _infoConversations = new AnchorRecord("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        final AnchorRecord _existingConversations = AnchorRecord.read(db, "conversations");
        if (!_infoConversations.equals(_existingConversations)) {
          return new RoomOpenHelper.ValidationResult("conversations(com.elralio.aide.data.model.Conversation).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations, false);
        }
        final HashMap<String, OcrPageType> _columnsChatMessages = new HashMap<String, OcrPageType>(9);
        _columnsChatMessages.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessages.put("type", new OcrPageType("type", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("text", new OcrPageType("text", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("imageUrisJson", new OcrPageType("imageUrisJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("persistedImageUrlsJson", new OcrPageType("persistedImageUrlsJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("ordersJson", new OcrPageType("ordersJson", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("isArchived", new OcrPageType("isArchived", "INTEGER", true, 0, null, 1));
        // imageStatus is the one nullable column in chat_messages (false in the third argument),
        // matching its DDL without NOT NULL.
        _columnsChatMessages.put("imageStatus", new OcrPageType("imageStatus", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("timestamp", new OcrPageType("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChatMessages = new HashSet(0);
        final HashSet<IndexInfo> _indicesChatMessages = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoChatMessages = new AnchorRecord("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final AnchorRecord _existingChatMessages = AnchorRecord.read(db, "chat_messages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult("chat_messages(com.elralio.aide.data.model.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages, false);
        }
        final HashMap<String, OcrPageType> _columnsRetryQueue = new HashMap<String, OcrPageType>(10);
        _columnsRetryQueue.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsRetryQueue.put("batchId", new OcrPageType("batchId", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("requestBody", new OcrPageType("requestBody", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("endpoint", new OcrPageType("endpoint", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("retryCount", new OcrPageType("retryCount", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("maxRetries", new OcrPageType("maxRetries", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("status", new OcrPageType("status", "TEXT", true, 0, null, 1));
        _columnsRetryQueue.put("nextRetryTime", new OcrPageType("nextRetryTime", "INTEGER", true, 0, null, 1));
        _columnsRetryQueue.put("createdAt", new OcrPageType("createdAt", "INTEGER", true, 0, null, 1));
        // lastError is nullable, so a queue row may carry no error text.
        _columnsRetryQueue.put("lastError", new OcrPageType("lastError", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRetryQueue = new HashSet(0);
        final HashSet<IndexInfo> _indicesRetryQueue = new HashSet<IndexInfo>(2);
        _indicesRetryQueue.add(new IndexInfo("index_retry_queue_status_nextRetryTime", false, Arrays.asList("status", "nextRetryTime"), Arrays.asList("ASC", "ASC")));
        _indicesRetryQueue.add(new IndexInfo("index_retry_queue_batchId", false, Arrays.asList("batchId"), Arrays.asList("ASC")));
        final AnchorRecord _infoRetryQueue = new AnchorRecord("retry_queue", _columnsRetryQueue, _foreignKeysRetryQueue, _indicesRetryQueue);
        final AnchorRecord _existingRetryQueue = AnchorRecord.read(db, "retry_queue");
        if (!_infoRetryQueue.equals(_existingRetryQueue)) {
          return new RoomOpenHelper.ValidationResult("retry_queue(com.elralio.aide.data.model.RetryQueueItem).\n"
                  + " Expected:\n" + _infoRetryQueue + "\n"
                  + " Found:\n" + _existingRetryQueue, false);
        }
        final HashMap<String, OcrPageType> _columnsDraftOrders = new HashMap<String, OcrPageType>(6);
        _columnsDraftOrders.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsDraftOrders.put("session_id", new OcrPageType("session_id", "TEXT", true, 0, null, 1));
        _columnsDraftOrders.put("order_json", new OcrPageType("order_json", "TEXT", true, 0, null, 1));
        _columnsDraftOrders.put("status", new OcrPageType("status", "TEXT", true, 0, null, 1));
        // The default is kept as the SQL text "''", matching DEFAULT '' in the DDL. Changing only
        // one of them fails validation.
        _columnsDraftOrders.put("user_action", new OcrPageType("user_action", "TEXT", true, 0, "''", 1));
        _columnsDraftOrders.put("timestamp", new OcrPageType("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDraftOrders = new HashSet(0);
        final HashSet<IndexInfo> _indicesDraftOrders = new HashSet<IndexInfo>(1);
        _indicesDraftOrders.add(new IndexInfo("index_draft_orders_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));
        final AnchorRecord _infoDraftOrders = new AnchorRecord("draft_orders", _columnsDraftOrders, _foreignKeysDraftOrders, _indicesDraftOrders);
        final AnchorRecord _existingDraftOrders = AnchorRecord.read(db, "draft_orders");
        if (!_infoDraftOrders.equals(_existingDraftOrders)) {
          return new RoomOpenHelper.ValidationResult("draft_orders(com.elralio.aide.data.model.DraftOrderEntity).\n"
                  + " Expected:\n" + _infoDraftOrders + "\n"
                  + " Found:\n" + _existingDraftOrders, false);
        }
        final HashMap<String, OcrPageType> _columnsRefuelRecords = new HashMap<String, OcrPageType>(8);
        _columnsRefuelRecords.put("id", new OcrPageType("id", "TEXT", true, 1, null, 1));
        _columnsRefuelRecords.put("mileage", new OcrPageType("mileage", "REAL", true, 0, null, 1));
        _columnsRefuelRecords.put("cost", new OcrPageType("cost", "REAL", true, 0, null, 1));
        _columnsRefuelRecords.put("timestamp", new OcrPageType("timestamp", "INTEGER", true, 0, null, 1));
        _columnsRefuelRecords.put("driverUid", new OcrPageType("driverUid", "TEXT", true, 0, null, 1));
        _columnsRefuelRecords.put("energyType", new OcrPageType("energyType", "TEXT", true, 0, null, 1));
        // "0" mirrors DEFAULT 0 on refuel_records.isSynced. Dropping either the default or this
        // value makes every open fail validation.
        _columnsRefuelRecords.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, "0", 1));
        _columnsRefuelRecords.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRefuelRecords = new HashSet(0);
        final HashSet<IndexInfo> _indicesRefuelRecords = new HashSet<IndexInfo>(2);
        _indicesRefuelRecords.add(new IndexInfo("index_refuel_records_isSynced", false, Arrays.asList("isSynced"), Arrays.asList("ASC")));
        _indicesRefuelRecords.add(new IndexInfo("index_refuel_records_driverUid_timestamp", false, Arrays.asList("driverUid", "timestamp"), Arrays.asList("ASC", "ASC")));
        final AnchorRecord _infoRefuelRecords = new AnchorRecord("refuel_records", _columnsRefuelRecords, _foreignKeysRefuelRecords, _indicesRefuelRecords);
        final AnchorRecord _existingRefuelRecords = AnchorRecord.read(db, "refuel_records");
        if (!_infoRefuelRecords.equals(_existingRefuelRecords)) {
          return new RoomOpenHelper.ValidationResult("refuel_records(com.elralio.aide.data.model.RefuelRecord).\n"
                  + " Expected:\n" + _infoRefuelRecords + "\n"
                  + " Found:\n" + _existingRefuelRecords, false);
        }
        final HashMap<String, OcrPageType> _columnsMileageRecords = new HashMap<String, OcrPageType>(8);
        _columnsMileageRecords.put("id", new OcrPageType("id", "TEXT", true, 1, null, 1));
        _columnsMileageRecords.put("captureType", new OcrPageType("captureType", "TEXT", true, 0, null, 1));
        _columnsMileageRecords.put("mileage", new OcrPageType("mileage", "REAL", true, 0, null, 1));
        _columnsMileageRecords.put("timestamp", new OcrPageType("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMileageRecords.put("date", new OcrPageType("date", "TEXT", true, 0, null, 1));
        _columnsMileageRecords.put("driverUid", new OcrPageType("driverUid", "TEXT", true, 0, null, 1));
        // Same pairing as refuel_records: "0" here must match DEFAULT 0 in the mileage_records
        // DDL.
        _columnsMileageRecords.put("isSynced", new OcrPageType("isSynced", "INTEGER", true, 0, "0", 1));
        _columnsMileageRecords.put("lastModifiedTime", new OcrPageType("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMileageRecords = new HashSet(0);
        final HashSet<IndexInfo> _indicesMileageRecords = new HashSet<IndexInfo>(2);
        _indicesMileageRecords.add(new IndexInfo("index_mileage_records_isSynced", false, Arrays.asList("isSynced"), Arrays.asList("ASC")));
        _indicesMileageRecords.add(new IndexInfo("index_mileage_records_driverUid_date_captureType", false, Arrays.asList("driverUid", "date", "captureType"), Arrays.asList("ASC", "ASC", "ASC")));
        final AnchorRecord _infoMileageRecords = new AnchorRecord("mileage_records", _columnsMileageRecords, _foreignKeysMileageRecords, _indicesMileageRecords);
        final AnchorRecord _existingMileageRecords = AnchorRecord.read(db, "mileage_records");
        if (!_infoMileageRecords.equals(_existingMileageRecords)) {
          return new RoomOpenHelper.ValidationResult("mileage_records(com.elralio.aide.data.model.MileageRecord).\n"
                  + " Expected:\n" + _infoMileageRecords + "\n"
                  + " Found:\n" + _existingMileageRecords, false);
        }
        final HashMap<String, OcrPageType> _columnsZalleRiaRecord = new HashMap<String, OcrPageType>(5);
        _columnsZalleRiaRecord.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsZalleRiaRecord.put("driverUuid", new OcrPageType("driverUuid", "TEXT", true, 0, null, 1));
        _columnsZalleRiaRecord.put("clockInTime", new OcrPageType("clockInTime", "INTEGER", true, 0, null, 1));
        // clockOutTime is nullable, so a row may have clockInTime set and no clockOutTime.
        _columnsZalleRiaRecord.put("clockOutTime", new OcrPageType("clockOutTime", "INTEGER", false, 0, null, 1));
        _columnsZalleRiaRecord.put("durationSeconds", new OcrPageType("durationSeconds", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysZalleRiaRecord = new HashSet(0);
        final HashSet<IndexInfo> _indicesZalleRiaRecord = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoZalleRiaRecord = new AnchorRecord("floating_clock_record", _columnsZalleRiaRecord, _foreignKeysZalleRiaRecord, _indicesZalleRiaRecord);
        final AnchorRecord _existingZalleRiaRecord = AnchorRecord.read(db, "floating_clock_record");
        if (!_infoZalleRiaRecord.equals(_existingZalleRiaRecord)) {
          return new RoomOpenHelper.ValidationResult("floating_clock_record(com.elralio.aide.data.local.ZalleRiaRecord).\n"
                  + " Expected:\n" + _infoZalleRiaRecord + "\n"
                  + " Found:\n" + _existingZalleRiaRecord, false);
        }
        final HashMap<String, OcrPageType> _columnsAiAnalysisCache = new HashMap<String, OcrPageType>(6);
        _columnsAiAnalysisCache.put("id", new OcrPageType("id", "INTEGER", true, 1, null, 1));
        _columnsAiAnalysisCache.put("period_type", new OcrPageType("period_type", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("period_key", new OcrPageType("period_key", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("content", new OcrPageType("content", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("data_fingerprint", new OcrPageType("data_fingerprint", "TEXT", true, 0, null, 1));
        _columnsAiAnalysisCache.put("created_at", new OcrPageType("created_at", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAiAnalysisCache = new HashSet(0);
        final HashSet<IndexInfo> _indicesAiAnalysisCache = new HashSet<IndexInfo>(1);
        // The true flag mirrors CREATE UNIQUE INDEX. Turning it off here without changing the DDL
        // fails validation.
        _indicesAiAnalysisCache.add(new IndexInfo("index_ai_analysis_cache_period_type_period_key", true, Arrays.asList("period_type", "period_key"), Arrays.asList("ASC", "ASC")));
        final AnchorRecord _infoAiAnalysisCache = new AnchorRecord("ai_analysis_cache", _columnsAiAnalysisCache, _foreignKeysAiAnalysisCache, _indicesAiAnalysisCache);
        final AnchorRecord _existingAiAnalysisCache = AnchorRecord.read(db, "ai_analysis_cache");
        if (!_infoAiAnalysisCache.equals(_existingAiAnalysisCache)) {
          return new RoomOpenHelper.ValidationResult("ai_analysis_cache(com.elralio.aide.data.model.AiAnalysisCacheEntity).\n"
                  + " Expected:\n" + _infoAiAnalysisCache + "\n"
                  + " Found:\n" + _existingAiAnalysisCache, false);
        }
        final HashMap<String, OcrPageType> _columnsFeedbackDraft = new HashMap<String, OcrPageType>(5);
        _columnsFeedbackDraft.put("draftId", new OcrPageType("draftId", "INTEGER", true, 1, null, 1));
        _columnsFeedbackDraft.put("driverUUID", new OcrPageType("driverUUID", "TEXT", true, 0, null, 1));
        _columnsFeedbackDraft.put("content", new OcrPageType("content", "TEXT", true, 0, null, 1));
        // imageLocalPaths is nullable, so a draft may have no paths at all.
        _columnsFeedbackDraft.put("imageLocalPaths", new OcrPageType("imageLocalPaths", "TEXT", false, 0, null, 1));
        _columnsFeedbackDraft.put("savedAt", new OcrPageType("savedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFeedbackDraft = new HashSet(0);
        final HashSet<IndexInfo> _indicesFeedbackDraft = new HashSet<IndexInfo>(0);
        final AnchorRecord _infoFeedbackDraft = new AnchorRecord("feedback_draft", _columnsFeedbackDraft, _foreignKeysFeedbackDraft, _indicesFeedbackDraft);
        final AnchorRecord _existingFeedbackDraft = AnchorRecord.read(db, "feedback_draft");
        if (!_infoFeedbackDraft.equals(_existingFeedbackDraft)) {
          return new RoomOpenHelper.ValidationResult("feedback_draft(com.elralio.aide.data.model.FeedbackDraft).\n"
                  + " Expected:\n" + _infoFeedbackDraft + "\n"
                  + " Found:\n" + _existingFeedbackDraft, false);
        }
        // Reached only when all eighteen tables match.
        return new RoomOpenHelper.ValidationResult(null, true);
      }
    }, "5f361b7252a1def0ef317382a3732245", "2fb74d907b484cad98ae9b0ee72f58d9");
    // The open helper is built from the configured context, the file name and the callback above,
    // then passed to the configured factory. The helper that comes back serves every connection of
    // this database.
    final Context _context = config.context;
    final CostBreakdownBuilder _builder = new CostBreakdownBuilder(_context);
    _builder.name(config.name);
    _builder.callback(_openCallback);
    final CostBreakdown _sqliteConfig = _builder.build();
    final ToneColor _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table the tracker watches. A table added to createAllTables but left out of this
   * list never sends change notifications to observers. No shadow tables or views are declared, so
   * both maps are empty.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders","profit_records","settings","pricing_rules","points_records","growth_records","system_identity","cognitive_memory","schema_version","conversations","chat_messages","retry_queue","draft_orders","refuel_records","mileage_records","floating_clock_record","ai_analysis_cache","feedback_draft");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because emptying every table and vacuuming can take
    // long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eighteen DELETEs share one transaction, so either every table is emptied or, on
      // failure, none is.
      super.beginTransaction();
      // Delete order does not matter because every foreign key set in onValidateSchema is empty,
      // so no table references another. room_master_table is not touched, so the stored identity
      // hash survives a clear.
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `profit_records`");
      // settings and schema_version are emptied too. Code that reads a setting or a version row
      // after a clear finds no row.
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
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint is in finally, so it runs whether the deletes committed or rolled back. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside an open transaction. When a caller still holds an
      // outer transaction, the vacuum is skipped and the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds one entry per DAO interface, mapped to the converters its implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This database declares no auto migrations, so the list is always empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking. The fast path returns the cached DAO without taking the lock. The
   * second null check inside the lock means two threads that both pass the first check still
   * create only one instance per database.
   */
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  /**
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
   * Same double-checked creation as orderDao().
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
}
