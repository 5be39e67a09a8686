/*
 * Declares the Room database with one accessor per DAO, and a companion object that holds the
 * schema migrations from version 3 up to version 38. When Room opens a file whose stored version
 * is lower than the current one, it chains the Migration objects whose start and end versions
 * connect the two, such as 3→4, 4→5 and so on, with a single step covering 31 to 33. Each migrate
 * call runs raw SQL through SupportSQLiteDatabase. Most steps add columns or create tables, while
 * the orders rebuilds at 31→33, 33→34, 34→35 and 36→37 create orders_new, copy the rows across,
 * drop the old table and rename the new one. After migrating, Room checks each table against the
 * entity definitions, so the SQL here must produce exactly the columns, types, nullability and
 * defaults that the entities declare.
 */
package com.elralio.aide.data.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elralio.aide.data.local.dao.AiAnalysisCacheDao
import com.elralio.aide.data.local.dao.ChatMessageDao
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.local.dao.ConversationDao
import com.elralio.aide.data.local.dao.DraftOrderDao
import com.elralio.aide.data.local.dao.FeedbackDraftDao
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao
import com.elralio.aide.data.local.dao.GrowthRecordDao
import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.PointsRecordDao
import com.elralio.aide.data.local.dao.PricingRuleDao
import com.elralio.aide.data.local.dao.ProfitDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.local.dao.RetryQueueDao
import com.elralio.aide.data.local.dao.SettingsDao
import com.elralio.aide.data.local.dao.SystemIdentityDao

/**
 * 应用主数据库
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the body of every accessor in its implementation of this abstract class.
     * Callers reach the tables that the migrations below create or alter only through these DAO
     * types, and the queries themselves live in those DAO types.
     */
    abstract fun orderDao(): OrderDao
    abstract fun profitDao(): ProfitDao
    abstract fun settingsDao(): SettingsDao
    abstract fun pricingRuleDao(): PricingRuleDao
    abstract fun pointsRecordDao(): PointsRecordDao
    abstract fun growthRecordDao(): GrowthRecordDao
    /**
     * Rows read through this DAO come from system_identity. Once MIGRATION_3_4 has run, any UPDATE
     * or DELETE on that table aborts inside SQLite because of the two triggers, whatever SQL the
     * DAO issues.
     */
    abstract fun systemIdentityDao(): SystemIdentityDao
    /**
     * The table behind this accessor has a unique index on (driverUUID, tagType, tagKey) from
     * MIGRATION_3_4. An insert that repeats an existing triple therefore conflicts, unless the
     * DAO's insert chooses a conflict strategy.
     */
    abstract fun cognitiveMemoryDao(): CognitiveMemoryDao
    abstract fun conversationDao(): ConversationDao
    abstract fun chatMessageDao(): ChatMessageDao
    /**
     * The retry_queue rows returned here get their defaults from MIGRATION_7_8 when an insert
     * omits those columns: retryCount 0, maxRetries 3, status 'PENDING' and nextRetryTime 0.
     */
    abstract fun retryQueueDao(): RetryQueueDao
    abstract fun draftOrderDao(): DraftOrderDao
    abstract fun refuelRecordDao(): RefuelRecordDao
    abstract fun mileageRecordDao(): MileageRecordDao
    abstract fun zalleRiaRecordDao(): ZalleRiaRecordDao
    /**
     * The table behind this accessor allows at most one row per (period_type, period_key) pair. It
     * is emptied in full by both MIGRATION_26_27 and MIGRATION_27_28.
     */
    abstract fun aiAnalysisCacheDao(): AiAnalysisCacheDao
    abstract fun feedbackDraftDao(): FeedbackDraftDao

    /**
     * Each Migration here is a stateless object. Room chooses a migration by matching its
     * startVersion to the version stored in the file, then runs it and continues from its
     * endVersion. Adding a new schema version therefore needs a new object whose start equals the
     * previous end.
     */
    companion object {
        /**
         * Upgrades from 3 to 4. It adds the bookkeeping columns isSynced and lastModifiedTime to
         * six existing tables, and also adds isArchived to orders. It then creates and seeds
         * system_identity and schema_version, and creates cognitive_memory with its unique index.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses ADD COLUMN with NOT NULL unless a non-null DEFAULT is given. The
                // DEFAULT 0 here is what lets existing rows receive a value: every old order
                // becomes isSynced 0, lastModifiedTime 0 and isArchived 0.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `isArchived` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `profit_records` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `profit_records` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `settings` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `settings` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `pricing_rules` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `pricing_rules` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `points_records` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `points_records` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `growth_records` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `growth_records` ADD COLUMN `lastModifiedTime` INTEGER NOT NULL DEFAULT 0")
                // The id column defaults to 1 and is the primary key. Combined with the seeding
                // insert on the next line, the table starts with exactly one row, keyed 1.
                database.execSQL("CREATE TABLE IF NOT EXISTS `system_identity` (`id` INTEGER NOT NULL DEFAULT 1, `systemName` TEXT NOT NULL, `systemPosition` TEXT NOT NULL, `coreRules` TEXT NOT NULL, `capabilityScope` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // INSERT OR IGNORE leaves an existing row with id 1 untouched instead of failing
                // on the primary key. The systemName literal is written with Kotlin Unicode
                // escapes, which are resolved before SQLite sees the text. createTime is
                // strftime('%s','now'), the current Unix seconds as text, multiplied by 1000 to
                // give integer milliseconds; for example, 5 seconds becomes 5000.
                database.execSQL("INSERT OR IGNORE INTO `system_identity` (`id`, `systemName`, `systemPosition`, `coreRules`, `capabilityScope`, `createTime`) VALUES (1, '\u601d\u6e73', '网约车司机AI增收助手', '合规、不抢单、不爬虫、不干预平台', '订单识别、收益计算、空驶优化、平台比价、智能提醒', strftime('%s','now')*1000)")
                // This trigger fires before any UPDATE on system_identity and calls RAISE(ABORT,
                // ...). The statement fails with the 'system_identity is immutable' message, and
                // its changes are undone. The seeded row is inserted on the line above, so the
                // trigger does not block it; the trigger only blocks later edits.
                database.execSQL("CREATE TRIGGER IF NOT EXISTS `prevent_system_identity_update` BEFORE UPDATE ON `system_identity` BEGIN SELECT RAISE(ABORT, 'system_identity is immutable'); END")
                // This is the DELETE counterpart of the trigger above. Together the two triggers
                // leave INSERT as the only write that system_identity accepts from now on.
                database.execSQL("CREATE TRIGGER IF NOT EXISTS `prevent_system_identity_delete` BEFORE DELETE ON `system_identity` BEGIN SELECT RAISE(ABORT, 'system_identity is immutable'); END")
                // cognitive_memory gets its defaults on insert: weight 1.0, confidence 0.5,
                // reinforceCount 0, lastReinforcedTime 0, isPermanent 0 and expireTime 0.
                // driverUUID, the three tag fields, firstSeenTime and lastSeenTime have no
                // default, so every insert must supply them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cognitive_memory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `tagType` TEXT NOT NULL, `tagKey` TEXT NOT NULL, `tagValue` TEXT NOT NULL, `weight` REAL NOT NULL DEFAULT 1.0, `confidence` REAL NOT NULL DEFAULT 0.5, `reinforceCount` INTEGER NOT NULL DEFAULT 0, `firstSeenTime` INTEGER NOT NULL, `lastSeenTime` INTEGER NOT NULL, `lastReinforcedTime` INTEGER NOT NULL DEFAULT 0, `isPermanent` INTEGER NOT NULL DEFAULT 0, `expireTime` INTEGER NOT NULL DEFAULT 0, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL DEFAULT 0)")
                // The unique index allows one row per (driverUUID, tagType, tagKey). For example,
                // a second row for the same driver with the same type and key conflicts with the
                // first, while the same key under a different tagType is accepted.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cognitive_memory_driverUUID_tagType_tagKey` ON `cognitive_memory` (`driverUUID`, `tagType`, `tagKey`)")
                // schema_version follows the same single-row pattern as system_identity: id
                // defaults to 1 and is the primary key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `schema_version` (`id` INTEGER NOT NULL DEFAULT 1, `versionCode` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The table is seeded with versionCode 1 and the current time in milliseconds. OR
                // IGNORE keeps any existing id 1 row as it is, so this insert never overwrites a
                // stored versionCode.
                database.execSQL(
                    "INSERT OR IGNORE INTO `schema_version` (`id`, `versionCode`, `updateTime`) VALUES (1, 1, strftime('%s','now')*1000)"
                )
            }
        }

        /**
         * Upgrades from 4 to 5 by creating the conversations table and its two indexes. No
         * existing table is changed.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each conversations row records one exchange for a driver: the utterance, intent,
                // slots and response, with timestamp and expireAt. sessionId and skillName default
                // to the empty string rather than NULL, so readers never see NULL in them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `userUtterance` TEXT NOT NULL, `intent` TEXT NOT NULL, `slots` TEXT NOT NULL, `systemResponse` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL, `isMultiTurn` INTEGER NOT NULL DEFAULT 0, `sessionId` TEXT NOT NULL DEFAULT '', `skillName` TEXT NOT NULL DEFAULT '', `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL DEFAULT 0)")
                // The composite index starts with driverUUID. A query filtered on driverUUID
                // alone, or on driverUUID plus a timestamp range or order, can use it; a query on
                // timestamp alone cannot.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_conversations_driverUUID_timestamp` ON `conversations` (`driverUUID`, `timestamp`)"
                )
                // This separate single-column index on expireAt lets a filter such as expireAt <
                // now use an index without naming a driver.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_conversations_expireAt` ON `conversations` (`expireAt`)"
                )
            }
        }

        /**
         * Upgrades from 5 to 6 by creating chat_messages and an index on its timestamp.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The defaults matter for readers that parse JSON. text defaults to '', and
                // imageUrisJson defaults to '[]', an empty JSON array. ordersJson defaults to the
                // four-character string 'null', which is not SQL NULL, so the column is never NULL
                // while still parsing as JSON null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL DEFAULT '', `imageUrisJson` TEXT NOT NULL DEFAULT '[]', `ordersJson` TEXT NOT NULL DEFAULT 'null', `isArchived` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL)")
                // This index on timestamp backs filters or ordering of chat messages by time.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_chat_messages_timestamp` ON `chat_messages` (`timestamp`)"
                )
            }
        }

        /**
         * Upgrades from 6 to 7 by adding a single column to chat_messages.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // imageStatus has no NOT NULL constraint, so SQLite accepts the column without a
                // real default. Every existing message gets NULL, and the entity field mapped to
                // this column has to be nullable for Room's schema check to pass.
                database.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `imageStatus` TEXT DEFAULT NULL")
            }
        }

        /**
         * Upgrades from 7 to 8 by creating retry_queue and its two indexes.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // retry_queue has several defaults: retryCount 0, maxRetries 3, status 'PENDING'
                // and nextRetryTime 0. A row inserted with only batchId, requestBody, endpoint and
                // createdAt is therefore pending with three retries allowed and is due at once,
                // because its next retry time is 0. lastError is nullable and starts as NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `retry_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `endpoint` TEXT NOT NULL, `retryCount` INTEGER NOT NULL DEFAULT 0, `maxRetries` INTEGER NOT NULL DEFAULT 3, `status` TEXT NOT NULL DEFAULT 'PENDING', `nextRetryTime` INTEGER NOT NULL DEFAULT 0, `createdAt` INTEGER NOT NULL, `lastError` TEXT DEFAULT NULL)")
                // status comes first in this index, so an equality test on status combined with a
                // range on nextRetryTime uses both columns. An example is status = 'PENDING' AND
                // nextRetryTime <= now.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_retry_queue_status_nextRetryTime` ON `retry_queue` (`status`, `nextRetryTime`)"
                )
                // This index makes it cheap to find every queued row that belongs to one batchId.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_retry_queue_batchId` ON `retry_queue` (`batchId`)"
                )
            }
        }

        /**
         * Upgrades from 8 to 9 by adding ten columns to orders. Each column has a NOT NULL
         * default, so existing orders receive that default.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `orderIndex` INTEGER NOT NULL DEFAULT 0")
                // Text columns here default to the dash character '—' rather than ''. Later
                // rebuilds keep the same dash default, so code reading orders sees '—' for any
                // value never filled in.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `orderDate` TEXT NOT NULL DEFAULT '—'")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `orderType` TEXT NOT NULL DEFAULT '—'")
                // The 31→33 rebuild does not name averageCommissionRate in its INSERT or SELECT.
                // Values stored in this column therefore do not reach version 33 or later.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `averageCommissionRate` REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `startingFare` REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `mileageFee` REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `reward` REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `remark` TEXT NOT NULL DEFAULT '—'")
                // driverTotalIncome, commissionRate, startingFare, mileageFee and reward are REAL
                // here, but the 31→33 rebuild declares them TEXT. For a database that still has
                // these REAL columns at version 31, SQLite's TEXT affinity converts each copied
                // number to text. For example, 12.5 becomes '12.5', and a row that only ever had
                // the default becomes '0.0', not '—'.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `driverTotalIncome` REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `commissionRate` REAL NOT NULL DEFAULT 0.0")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // draft_orders uses snake_case column names, and none of its columns has a
                // default. Every insert must supply session_id, order_json, status and timestamp.
                database.execSQL("CREATE TABLE IF NOT EXISTS `draft_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `order_json` TEXT NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                // This index on session_id supports loading all drafts that belong to one session.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_draft_orders_session_id` ON `draft_orders` (`session_id`)")
            }
        }

        /**
         * Upgrades from 10 to 11. The new user_action column is NOT NULL with default '', so every
         * draft that already exists gets the empty string.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 草稿箱增加用户操作记录字段
                database.execSQL("ALTER TABLE `draft_orders` ADD COLUMN `user_action` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades from 11 to 12. The new column is NOT NULL DEFAULT 0, so every existing order is
         * marked as not flagged.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 金额异常标记
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `isAmountError` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Upgrades from 12 to 13 by adding three integer columns to orders.
         */
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 数据源可信度 + 起终点位置
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `sourceTrust` INTEGER NOT NULL DEFAULT 0")
                // startPointTop and endPointTop default to -1 rather than 0. Existing orders
                // therefore carry -1 in both columns until something writes a value.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `startPointTop` INTEGER NOT NULL DEFAULT -1")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `endPointTop` INTEGER NOT NULL DEFAULT -1")
            }
        }

        /**
         * Upgrades from 13 to 14. Existing orders get isLocalFallback 0.
         */
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 本地规则兜底标记
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `isLocalFallback` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Upgrades from 14 to 15. Existing orders get batchId '', the same default the later
         * rebuilds keep.
         */
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 批次ID
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `batchId` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades from 15 to 16. confidence defaults to 1.0, so existing orders read as full
         * confidence.
         */
        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 置信度 + 截图类型
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `confidence` REAL NOT NULL DEFAULT 1.0")
                // Every existing order gets screenType 'DETAIL' here. MIGRATION_37_38 later
                // rewrites every 'DETAIL' value to 'SETTLEMENT', including these defaulted ones.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `screenType` TEXT NOT NULL DEFAULT 'DETAIL'")
            }
        }

        /**
         * Upgrades from 16 to 17. Existing orders get sessionId ''.
         */
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 处理会话ID
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `sessionId` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades from 17 to 18. Existing orders get realOrderMonth '—'.
         */
        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 真实下单月份
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `realOrderMonth` TEXT NOT NULL DEFAULT '—'")
            }
        }

        /**
         * Upgrades from 18 to 19. Both new page flags default to 0 for existing orders.
         */
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 详情页与费用页标记
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `hasDetailPage` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `hasFeePage` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Upgrades from 19 to 20 by adding three columns to orders. The two text columns default
         * to '', and crossDateFlag defaults to 0.
         */
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 增加截图类型待办与质量风险字段
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `missingPageTypes` TEXT NOT NULL DEFAULT ''")
                // crossDateFlag is stored as INTEGER 0 or 1, in the same way as the other boolean
                // columns on orders.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `crossDateFlag` INTEGER NOT NULL DEFAULT 0")
                // rejectionReason defaults to '' rather than the dash used by other text fields,
                // so an empty string is what existing orders hold here.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `rejectionReason` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades from 20 to 21. warningTags defaults to '', so existing orders start with no
         * tags.
         */
        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // warningTags 用于标记异常订单
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `warningTags` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades from 21 to 22 by creating refuel_records and mileage_records, each with two
         * indexes.
         */
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 加油记录 + 里程追踪
                database.execSQL("CREATE TABLE IF NOT EXISTS `refuel_records` (`id` TEXT NOT NULL, `mileage` REAL NOT NULL, `cost` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `driverUid` TEXT NOT NULL, `energyType` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // refuel_records uses a TEXT primary key with no AUTOINCREMENT, so every insert
                // must supply its own unique id. lastModifiedTime has no default and must also be
                // supplied. The composite index serves per-driver lookups that filter or order by
                // timestamp.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_refuel_records_driverUid_timestamp` ON `refuel_records` (`driverUid`, `timestamp`)")
                // This index on isSynced lets a query for unsynced rows (isSynced = 0) avoid a
                // full table scan.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_refuel_records_isSynced` ON `refuel_records` (`isSynced`)")

                // mileage_records likewise needs a caller-supplied TEXT id and a lastModifiedTime.
                // captureType and date are plain text with no defaults.
                database.execSQL("CREATE TABLE IF NOT EXISTS `mileage_records` (`id` TEXT NOT NULL, `captureType` TEXT NOT NULL, `mileage` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `driverUid` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The index orders its keys as driverUid, then date, then captureType. A lookup
                // for one driver on one date can use it, with or without a captureType filter.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_mileage_records_driverUid_date_captureType` ON `mileage_records` (`driverUid`, `date`, `captureType`)")
                // This index on isSynced serves the same unsynced-row lookup as the one on
                // refuel_records.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_mileage_records_isSynced` ON `mileage_records` (`isSynced`)")
            }
        }

        /**
         * Upgrades from 22 to 23 by creating floating_clock_record.
         */
        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 悬浮计时记录表
                database.execSQL("CREATE TABLE IF NOT EXISTS `floating_clock_record` (`id` INTEGER NOT NULL, `driverUuid` TEXT NOT NULL, `clockInTime` INTEGER NOT NULL, `clockOutTime` INTEGER, `durationSeconds` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Upgrades from 23 to 24. The new column uses a snake_case name, driver_subsidy_income,
         * unlike its camelCase neighbours, and every later orders rebuild copies it under that
         * same name.
         */
        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 新增司机补贴收入字段
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `driver_subsidy_income` TEXT NOT NULL DEFAULT '—'")
            }
        }

        /**
         * Upgrades from 24 to 25 by adding three columns to orders.
         */
        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing orders get matchStatus 'UNMATCHED', which is also the default kept by
                // every later rebuild.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `matchStatus` TEXT NOT NULL DEFAULT 'UNMATCHED'")
                // Existing orders get isEstimated 0.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `isEstimated` INTEGER NOT NULL DEFAULT 0")
                // amountConfirmed defaults to 1, not 0. Every order that existed before this
                // version counts as confirmed, while isEstimated on the previous line counts as
                // false.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `amountConfirmed` INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * Upgrades from 25 to 26 by creating ai_analysis_cache and its unique index.
         */
        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both statements sit in one try block. If the CREATE TABLE succeeds and the index
                // fails, the table remains without the index. The exception is logged rather than
                // thrown, so migrate returns normally and Room continues to the next step.
                try {
                    // Columns here use snake_case, and content and data_fingerprint have no
                    // defaults, so each cached entry must supply both.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `ai_analysis_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period_type` TEXT NOT NULL, `period_key` TEXT NOT NULL, `content` TEXT NOT NULL, `data_fingerprint` TEXT NOT NULL, `created_at` INTEGER NOT NULL)")
                    // The unique index allows one cache row per period: a second row with the same
                    // period_type and period_key conflicts with the first.
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ai_analysis_cache_period_type_period_key` ON `ai_analysis_cache` (`period_type`, `period_key`)")
                } catch (e: Exception) {
                    // Only the exception message is logged, under the tag "AppDatabase"; no stack
                    // trace is written.
                    android.util.Log.e("AppDatabase", "MIGRATION_25_26 failed: ${e.message}")
                }
            }
        }

        /**
         * Upgrades from 26 to 27. It changes no schema and only empties ai_analysis_cache.
         */
        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // DELETE with no WHERE clause removes every row but keeps the table and its
                    // unique index. If the table does not exist, the exception is caught below and
                    // logged.
                    database.execSQL("DELETE FROM `ai_analysis_cache`")
                    // This line is an informational log entry that records the purge.
                    android.util.Log.i("AppDatabase", "MIGRATION_26_27: cleared ai_analysis_cache (old backend cache bug)")
                } catch (e: Exception) {
                    android.util.Log.e("AppDatabase", "MIGRATION_26_27 failed: ${e.message}")
                }
            }
        }

        /**
         * Upgrades from 27 to 28 by running the same purge again. A database coming from version
         * 26 or older passes through both this delete and the one in MIGRATION_26_27.
         */
        val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // After this step, ai_analysis_cache is empty no matter what MIGRATION_26_27
                    // did.
                    database.execSQL("DELETE FROM `ai_analysis_cache`")
                    android.util.Log.i("AppDatabase", "MIGRATION_27_28: cleared ai_analysis_cache (manual purge all AI records)")
                } catch (e: Exception) {
                    android.util.Log.e("AppDatabase", "MIGRATION_27_28 failed: ${e.message}")
                }
            }
        }

        /**
         * Upgrades from 28 to 29 by creating feedback_draft, with failures caught and logged as in
         * the steps before it.
         */
        val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // draftId is AUTOINCREMENT, so SQLite assigns ids and never reuses one after a
                    // delete. imageLocalPaths is the only nullable column; driverUUID, content and
                    // savedAt are required.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `feedback_draft` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverUUID` TEXT NOT NULL, `content` TEXT NOT NULL, `imageLocalPaths` TEXT, `savedAt` INTEGER NOT NULL)"
                    )
                    android.util.Log.i("AppDatabase", "MIGRATION_28_29: created feedback_draft table")
                } catch (e: Exception) {
                    android.util.Log.e("AppDatabase", "MIGRATION_28_29 failed: ${e.message}")
                }
            }
        }

        /**
         * Upgrades from 29 to 30 by adding one column to chat_messages, with failures caught and
         * logged.
         */
        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // persistedImageUrlsJson defaults to '[]', the same empty-array text used for
                    // imageUrisJson. Existing messages therefore parse to an empty list.
                    database.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `persistedImageUrlsJson` TEXT NOT NULL DEFAULT '[]'")
                    android.util.Log.i("AppDatabase", "MIGRATION_29_30: added persistedImageUrlsJson column to chat_messages")
                } catch (e: Exception) {
                    android.util.Log.e("AppDatabase", "MIGRATION_29_30 failed: ${e.message}")
                }
            }
        }

        /**
         * Upgrades from 30 to 31. Unlike the four steps before it, this one has no try block, so
         * an error in the ALTER propagates out of migrate and the upgrade fails.
         */
        val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing orders get calculatedDistance 0.0. Every later rebuild copies this
                // column by name.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `calculatedDistance` REAL NOT NULL DEFAULT 0.0")
                android.util.Log.i("AppDatabase", "MIGRATION_30_31: added calculatedDistance column to orders")
            }
        }

        /**
         * v31→v33 合并迁移：
         * 一次性把 orders 表重建为新 schema：
         * - 删除 `fuelCost`、`passengerTailNumber`
         * - 新增 `driverLaborIncome`、`startDuration`、`startMileage`、`startMileageKm`、
         *   `timePeriodMileageFee`、`startDurationMin`、`timePeriodDurationFee`、
         *   `longDistanceFee`、`longDistance10To25Km`、`longDistanceOver25Km`、`rewardType`
         */
        val MIGRATION_31_33 = object : Migration(31, 33) {
            // The rebuild runs four statements in a fixed order: create orders_new, copy the rows,
            // drop orders, then rename. The copy must come before the drop, and the rename must
            // come last so the final table is called orders. The statements run inside the open
            // helper's upgrade transaction, so a failure before the end leaves the version-31
            // table as it was.
            override fun migrate(database: SupportSQLiteDatabase) {
                // CREATE TABLE has no IF NOT EXISTS, so it fails if an orders_new table already
                // exists. The column defaults here apply only to later inserts that omit a column,
                // because the copy below supplies every column explicitly.
                database.execSQL("""
                    CREATE TABLE `orders_new` (
                        `orderId` TEXT NOT NULL PRIMARY KEY,
                        `orderIndex` INTEGER NOT NULL DEFAULT 0,
                        `orderDate` TEXT NOT NULL DEFAULT '—',
                        `orderTime` INTEGER NOT NULL DEFAULT 0,
                        `platform` TEXT NOT NULL DEFAULT 'DIDI',
                        `orderType` TEXT NOT NULL DEFAULT '—',
                        `startPoint` TEXT NOT NULL DEFAULT '—',
                        `endPoint` TEXT NOT NULL DEFAULT '—',
                        `distance` REAL NOT NULL DEFAULT 0.0,
                        `calculatedDistance` REAL NOT NULL DEFAULT 0.0,
                        `duration` INTEGER NOT NULL DEFAULT 0,
                        `orderStatus` TEXT NOT NULL DEFAULT 'PAID',
                        `passengerPayAmount` TEXT NOT NULL DEFAULT '—',
                        `driverTotalIncome` TEXT NOT NULL DEFAULT '—',
                        `driverLaborIncome` TEXT NOT NULL DEFAULT '—',
                        `commissionRate` TEXT NOT NULL DEFAULT '—',
                        `isMileageRecalculated` INTEGER NOT NULL DEFAULT 0,
                        `orderTag` TEXT NOT NULL DEFAULT '—',
                        `startingFare` TEXT NOT NULL DEFAULT '—',
                        `mileageFee` TEXT NOT NULL DEFAULT '—',
                        `reward` TEXT NOT NULL DEFAULT '—',
                        `driver_subsidy_income` TEXT NOT NULL DEFAULT '—',
                        `remark` TEXT NOT NULL DEFAULT '—',
                        `amount` TEXT NOT NULL DEFAULT '—',
                        `driverBasicIncome` TEXT NOT NULL DEFAULT '—',
                        `driverRewardIncome` TEXT NOT NULL DEFAULT '—',
                        `commission` REAL NOT NULL DEFAULT 0.0,
                        `actualAmount` REAL NOT NULL DEFAULT 0.0,
                        `timeCost` REAL NOT NULL DEFAULT 0.0,
                        `hourlyRate` REAL NOT NULL DEFAULT 0.0,
                        `perKmRate` REAL NOT NULL DEFAULT 0.0,
                        `rewardRatio` REAL NOT NULL DEFAULT 0.0,
                        `basicRatio` REAL NOT NULL DEFAULT 0.0,
                        `city` TEXT NOT NULL DEFAULT '成都',
                        `createTime` INTEGER NOT NULL DEFAULT 0,
                        `isSynced` INTEGER NOT NULL DEFAULT 0,
                        `lastModifiedTime` INTEGER NOT NULL DEFAULT 0,
                        `isArchived` INTEGER NOT NULL DEFAULT 0,
                        `isListPage` INTEGER NOT NULL DEFAULT 0,
                        `isAmountError` INTEGER NOT NULL DEFAULT 0,
                        `sourceTrust` INTEGER NOT NULL DEFAULT 0,
                        `startPointTop` INTEGER NOT NULL DEFAULT -1,
                        `endPointTop` INTEGER NOT NULL DEFAULT -1,
                        `isLocalFallback` INTEGER NOT NULL DEFAULT 0,
                        `batchId` TEXT NOT NULL DEFAULT '',
                        `confidence` REAL NOT NULL DEFAULT 1.0,
                        `screenType` TEXT NOT NULL DEFAULT 'DETAIL',
                        `sessionId` TEXT NOT NULL DEFAULT '',
                        `realOrderMonth` TEXT NOT NULL DEFAULT '—',
                        `hasDetailPage` INTEGER NOT NULL DEFAULT 0,
                        `hasFeePage` INTEGER NOT NULL DEFAULT 0,
                        `missingPageTypes` TEXT NOT NULL DEFAULT '',
                        `crossDateFlag` INTEGER NOT NULL DEFAULT 0,
                        `rejectionReason` TEXT NOT NULL DEFAULT '',
                        `warningTags` TEXT NOT NULL DEFAULT '',
                        `matchStatus` TEXT NOT NULL DEFAULT 'UNMATCHED',
                        `isEstimated` INTEGER NOT NULL DEFAULT 0,
                        `amountConfirmed` INTEGER NOT NULL DEFAULT 1,
                        `startDuration` INTEGER NOT NULL DEFAULT 0,
                        `startMileage` REAL NOT NULL DEFAULT 0.0,
                        `startMileageKm` REAL NOT NULL DEFAULT 0.0,
                        `timePeriodMileageFee` TEXT NOT NULL DEFAULT '—',
                        `startDurationMin` INTEGER NOT NULL DEFAULT 0,
                        `timePeriodDurationFee` TEXT NOT NULL DEFAULT '—',
                        `longDistanceFee` TEXT NOT NULL DEFAULT '—',
                        `longDistance10To25Km` REAL NOT NULL DEFAULT 0.0,
                        `longDistanceOver25Km` REAL NOT NULL DEFAULT 0.0,
                        `rewardType` TEXT NOT NULL DEFAULT '—'
                    )
                """.trimIndent())
                // INSERT ... SELECT matches its two lists by position, not by name.
                // driverLaborIncome receives the literal '—'. The trailing ten literals fill, in
                // order, startDuration 0, startMileage 0.0, startMileageKm 0.0,
                // timePeriodMileageFee '—', startDurationMin 0, timePeriodDurationFee '—',
                // longDistanceFee '—', longDistance10To25Km 0.0, longDistanceOver25Km 0.0 and
                // rewardType '—'. Any column of the old table not named in the SELECT is left
                // behind.
                database.execSQL("""
                    INSERT INTO `orders_new` (
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerPayAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage, startMileageKm, timePeriodMileageFee,
                        startDurationMin, timePeriodDurationFee, longDistanceFee,
                        longDistance10To25Km, longDistanceOver25Km, rewardType
                    )
                    SELECT
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerPayAmount, driverTotalIncome, '—',
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        0, 0.0, 0.0, '—', 0, '—', '—', 0.0, 0.0, '—'
                    FROM `orders`
                """.trimIndent())
                // Dropping orders frees the name for the rename on the next line. SQLite also
                // drops any index or trigger defined on the old table along with it.
                database.execSQL("DROP TABLE `orders`")
                // After the rename, orders_new becomes orders, and the row data, including each
                // orderId primary key, is unchanged.
                database.execSQL("ALTER TABLE `orders_new` RENAME TO `orders`")
                // The log line is informational and runs only after all four statements have
                // succeeded.
                android.util.Log.i("AppDatabase", "MIGRATION_31_33: dropped passengerTailNumber+fuelCost, added driverLaborIncome+10 new fields")
            }
        }

        /**
         * v33→v34 迁移：补齐 8 个新字段。
         * - 重命名 `passengerPayAmount` → `passengerFareAmount`（需重建表）
         * - 新增 `otherUncutFee`、`passengerTotalAmount`、`overtimeWaitingFee`、
         *   `basicInformationServiceFee`、`systemPriceAdjustment`、`calculatedRatio`、
         *   `orderBusinessType`、`reservationBookTime`
         */
        val MIGRATION_33_34 = object : Migration(33, 34) {
            // Renaming passengerPayAmount to passengerFareAmount and adding eight text columns
            // uses the same create, copy, drop and rename sequence as MIGRATION_31_33.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table matches the version-33 layout, except that passengerFareAmount
                // replaces passengerPayAmount and eight TEXT '—' columns are appended at the end.
                database.execSQL("""
                    CREATE TABLE `orders_new` (
                        `orderId` TEXT NOT NULL PRIMARY KEY,
                        `orderIndex` INTEGER NOT NULL DEFAULT 0,
                        `orderDate` TEXT NOT NULL DEFAULT '—',
                        `orderTime` INTEGER NOT NULL DEFAULT 0,
                        `platform` TEXT NOT NULL DEFAULT 'DIDI',
                        `orderType` TEXT NOT NULL DEFAULT '—',
                        `startPoint` TEXT NOT NULL DEFAULT '—',
                        `endPoint` TEXT NOT NULL DEFAULT '—',
                        `distance` REAL NOT NULL DEFAULT 0.0,
                        `calculatedDistance` REAL NOT NULL DEFAULT 0.0,
                        `duration` INTEGER NOT NULL DEFAULT 0,
                        `orderStatus` TEXT NOT NULL DEFAULT 'PAID',
                        `passengerFareAmount` TEXT NOT NULL DEFAULT '—',
                        `driverTotalIncome` TEXT NOT NULL DEFAULT '—',
                        `driverLaborIncome` TEXT NOT NULL DEFAULT '—',
                        `commissionRate` TEXT NOT NULL DEFAULT '—',
                        `isMileageRecalculated` INTEGER NOT NULL DEFAULT 0,
                        `orderTag` TEXT NOT NULL DEFAULT '—',
                        `startingFare` TEXT NOT NULL DEFAULT '—',
                        `mileageFee` TEXT NOT NULL DEFAULT '—',
                        `reward` TEXT NOT NULL DEFAULT '—',
                        `driver_subsidy_income` TEXT NOT NULL DEFAULT '—',
                        `remark` TEXT NOT NULL DEFAULT '—',
                        `amount` TEXT NOT NULL DEFAULT '—',
                        `driverBasicIncome` TEXT NOT NULL DEFAULT '—',
                        `driverRewardIncome` TEXT NOT NULL DEFAULT '—',
                        `commission` REAL NOT NULL DEFAULT 0.0,
                        `actualAmount` REAL NOT NULL DEFAULT 0.0,
                        `timeCost` REAL NOT NULL DEFAULT 0.0,
                        `hourlyRate` REAL NOT NULL DEFAULT 0.0,
                        `perKmRate` REAL NOT NULL DEFAULT 0.0,
                        `rewardRatio` REAL NOT NULL DEFAULT 0.0,
                        `basicRatio` REAL NOT NULL DEFAULT 0.0,
                        `city` TEXT NOT NULL DEFAULT '成都',
                        `createTime` INTEGER NOT NULL DEFAULT 0,
                        `isSynced` INTEGER NOT NULL DEFAULT 0,
                        `lastModifiedTime` INTEGER NOT NULL DEFAULT 0,
                        `isArchived` INTEGER NOT NULL DEFAULT 0,
                        `isListPage` INTEGER NOT NULL DEFAULT 0,
                        `isAmountError` INTEGER NOT NULL DEFAULT 0,
                        `sourceTrust` INTEGER NOT NULL DEFAULT 0,
                        `startPointTop` INTEGER NOT NULL DEFAULT -1,
                        `endPointTop` INTEGER NOT NULL DEFAULT -1,
                        `isLocalFallback` INTEGER NOT NULL DEFAULT 0,
                        `batchId` TEXT NOT NULL DEFAULT '',
                        `confidence` REAL NOT NULL DEFAULT 1.0,
                        `screenType` TEXT NOT NULL DEFAULT 'DETAIL',
                        `sessionId` TEXT NOT NULL DEFAULT '',
                        `realOrderMonth` TEXT NOT NULL DEFAULT '—',
                        `hasDetailPage` INTEGER NOT NULL DEFAULT 0,
                        `hasFeePage` INTEGER NOT NULL DEFAULT 0,
                        `missingPageTypes` TEXT NOT NULL DEFAULT '',
                        `crossDateFlag` INTEGER NOT NULL DEFAULT 0,
                        `rejectionReason` TEXT NOT NULL DEFAULT '',
                        `warningTags` TEXT NOT NULL DEFAULT '',
                        `matchStatus` TEXT NOT NULL DEFAULT 'UNMATCHED',
                        `isEstimated` INTEGER NOT NULL DEFAULT 0,
                        `amountConfirmed` INTEGER NOT NULL DEFAULT 1,
                        `startDuration` INTEGER NOT NULL DEFAULT 0,
                        `startMileage` REAL NOT NULL DEFAULT 0.0,
                        `startMileageKm` REAL NOT NULL DEFAULT 0.0,
                        `timePeriodMileageFee` TEXT NOT NULL DEFAULT '—',
                        `startDurationMin` INTEGER NOT NULL DEFAULT 0,
                        `timePeriodDurationFee` TEXT NOT NULL DEFAULT '—',
                        `longDistanceFee` TEXT NOT NULL DEFAULT '—',
                        `longDistance10To25Km` REAL NOT NULL DEFAULT 0.0,
                        `longDistanceOver25Km` REAL NOT NULL DEFAULT 0.0,
                        `rewardType` TEXT NOT NULL DEFAULT '—',
                        `otherUncutFee` TEXT NOT NULL DEFAULT '—',
                        `passengerTotalAmount` TEXT NOT NULL DEFAULT '—',
                        `overtimeWaitingFee` TEXT NOT NULL DEFAULT '—',
                        `basicInformationServiceFee` TEXT NOT NULL DEFAULT '—',
                        `systemPriceAdjustment` TEXT NOT NULL DEFAULT '—',
                        `calculatedRatio` TEXT NOT NULL DEFAULT '—',
                        `orderBusinessType` TEXT NOT NULL DEFAULT '—',
                        `reservationBookTime` TEXT NOT NULL DEFAULT '—'
                    )
                """.trimIndent())
                // The rename happens through position alone: passengerPayAmount in the SELECT sits
                // in the slot that the INSERT list names passengerFareAmount, so each value moves
                // to the new name. The final eight '—' literals fill otherUncutFee through
                // reservationBookTime for every existing order.
                database.execSQL("""
                    INSERT INTO `orders_new` (
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerFareAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage, startMileageKm, timePeriodMileageFee,
                        startDurationMin, timePeriodDurationFee, longDistanceFee,
                        longDistance10To25Km, longDistanceOver25Km, rewardType,
                        otherUncutFee, passengerTotalAmount, overtimeWaitingFee,
                        basicInformationServiceFee, systemPriceAdjustment, calculatedRatio,
                        orderBusinessType, reservationBookTime
                    )
                    SELECT
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerPayAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage, startMileageKm, timePeriodMileageFee,
                        startDurationMin, timePeriodDurationFee, longDistanceFee,
                        longDistance10To25Km, longDistanceOver25Km, rewardType,
                        '—', '—', '—', '—', '—', '—', '—', '—'
                    FROM `orders`
                """.trimIndent())
                // This drop removes the version-33 orders table, and with it the
                // passengerPayAmount column, once every row has been copied.
                database.execSQL("DROP TABLE `orders`")
                // orders_new takes the orders name, completing the column rename.
                database.execSQL("ALTER TABLE `orders_new` RENAME TO `orders`")
                android.util.Log.i("AppDatabase", "MIGRATION_33_34: renamed passengerPayAmount→passengerFareAmount, added 8 batch2 fields")
            }
        }

        /**
         * v34→v35 迁移：删除死字段 + 新增拆分字段。
         * - 删除 `startMileageKm`、`timePeriodMileageFee`、`startDurationMin`、
         *   `timePeriodDurationFee`、`longDistance10To25Km`、`longDistanceOver25Km`
         * - 新增 `mileageComponent1/2/3`、`durationComponent1/2/3`、
         *   `longDistanceComponent1/2`、`startingFareCondition`、`longDistanceKm`
         */
        val MIGRATION_34_35 = object : Migration(34, 35) {
            // Dropping six columns and adding split component columns uses the same rebuild
            // sequence again. Here both lists name passengerFareAmount, since that column already
            // exists at version 34.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new table replaces six old columns with mileageComponent1–3,
                // durationComponent1–3, longDistanceComponent1–2, longDistanceKm and
                // startingFareCondition, keeping the other columns' types and defaults.
                database.execSQL("""
                    CREATE TABLE `orders_new` (
                        `orderId` TEXT NOT NULL PRIMARY KEY,
                        `orderIndex` INTEGER NOT NULL DEFAULT 0,
                        `orderDate` TEXT NOT NULL DEFAULT '—',
                        `orderTime` INTEGER NOT NULL DEFAULT 0,
                        `platform` TEXT NOT NULL DEFAULT 'DIDI',
                        `orderType` TEXT NOT NULL DEFAULT '—',
                        `startPoint` TEXT NOT NULL DEFAULT '—',
                        `endPoint` TEXT NOT NULL DEFAULT '—',
                        `distance` REAL NOT NULL DEFAULT 0.0,
                        `calculatedDistance` REAL NOT NULL DEFAULT 0.0,
                        `duration` INTEGER NOT NULL DEFAULT 0,
                        `orderStatus` TEXT NOT NULL DEFAULT 'PAID',
                        `passengerFareAmount` TEXT NOT NULL DEFAULT '—',
                        `driverTotalIncome` TEXT NOT NULL DEFAULT '—',
                        `driverLaborIncome` TEXT NOT NULL DEFAULT '—',
                        `commissionRate` TEXT NOT NULL DEFAULT '—',
                        `isMileageRecalculated` INTEGER NOT NULL DEFAULT 0,
                        `orderTag` TEXT NOT NULL DEFAULT '—',
                        `startingFare` TEXT NOT NULL DEFAULT '—',
                        `mileageFee` TEXT NOT NULL DEFAULT '—',
                        `reward` TEXT NOT NULL DEFAULT '—',
                        `driver_subsidy_income` TEXT NOT NULL DEFAULT '—',
                        `remark` TEXT NOT NULL DEFAULT '—',
                        `amount` TEXT NOT NULL DEFAULT '—',
                        `driverBasicIncome` TEXT NOT NULL DEFAULT '—',
                        `driverRewardIncome` TEXT NOT NULL DEFAULT '—',
                        `commission` REAL NOT NULL DEFAULT 0.0,
                        `actualAmount` REAL NOT NULL DEFAULT 0.0,
                        `timeCost` REAL NOT NULL DEFAULT 0.0,
                        `hourlyRate` REAL NOT NULL DEFAULT 0.0,
                        `perKmRate` REAL NOT NULL DEFAULT 0.0,
                        `rewardRatio` REAL NOT NULL DEFAULT 0.0,
                        `basicRatio` REAL NOT NULL DEFAULT 0.0,
                        `city` TEXT NOT NULL DEFAULT '成都',
                        `createTime` INTEGER NOT NULL DEFAULT 0,
                        `isSynced` INTEGER NOT NULL DEFAULT 0,
                        `lastModifiedTime` INTEGER NOT NULL DEFAULT 0,
                        `isArchived` INTEGER NOT NULL DEFAULT 0,
                        `isListPage` INTEGER NOT NULL DEFAULT 0,
                        `isAmountError` INTEGER NOT NULL DEFAULT 0,
                        `sourceTrust` INTEGER NOT NULL DEFAULT 0,
                        `startPointTop` INTEGER NOT NULL DEFAULT -1,
                        `endPointTop` INTEGER NOT NULL DEFAULT -1,
                        `isLocalFallback` INTEGER NOT NULL DEFAULT 0,
                        `batchId` TEXT NOT NULL DEFAULT '',
                        `confidence` REAL NOT NULL DEFAULT 1.0,
                        `screenType` TEXT NOT NULL DEFAULT 'DETAIL',
                        `sessionId` TEXT NOT NULL DEFAULT '',
                        `realOrderMonth` TEXT NOT NULL DEFAULT '—',
                        `hasDetailPage` INTEGER NOT NULL DEFAULT 0,
                        `hasFeePage` INTEGER NOT NULL DEFAULT 0,
                        `missingPageTypes` TEXT NOT NULL DEFAULT '',
                        `crossDateFlag` INTEGER NOT NULL DEFAULT 0,
                        `rejectionReason` TEXT NOT NULL DEFAULT '',
                        `warningTags` TEXT NOT NULL DEFAULT '',
                        `matchStatus` TEXT NOT NULL DEFAULT 'UNMATCHED',
                        `isEstimated` INTEGER NOT NULL DEFAULT 0,
                        `amountConfirmed` INTEGER NOT NULL DEFAULT 1,
                        `startDuration` INTEGER NOT NULL DEFAULT 0,
                        `startMileage` REAL NOT NULL DEFAULT 0.0,
                        `mileageComponent1` TEXT NOT NULL DEFAULT '—',
                        `mileageComponent2` TEXT NOT NULL DEFAULT '—',
                        `mileageComponent3` TEXT NOT NULL DEFAULT '—',
                        `durationComponent1` TEXT NOT NULL DEFAULT '—',
                        `durationComponent2` TEXT NOT NULL DEFAULT '—',
                        `durationComponent3` TEXT NOT NULL DEFAULT '—',
                        `longDistanceFee` TEXT NOT NULL DEFAULT '—',
                        `longDistanceComponent1` TEXT NOT NULL DEFAULT '—',
                        `longDistanceComponent2` TEXT NOT NULL DEFAULT '—',
                        `longDistanceKm` REAL NOT NULL DEFAULT 0.0,
                        `startingFareCondition` TEXT NOT NULL DEFAULT '—',
                        `rewardType` TEXT NOT NULL DEFAULT '—',
                        `otherUncutFee` TEXT NOT NULL DEFAULT '—',
                        `passengerTotalAmount` TEXT NOT NULL DEFAULT '—',
                        `overtimeWaitingFee` TEXT NOT NULL DEFAULT '—',
                        `basicInformationServiceFee` TEXT NOT NULL DEFAULT '—',
                        `systemPriceAdjustment` TEXT NOT NULL DEFAULT '—',
                        `calculatedRatio` TEXT NOT NULL DEFAULT '—',
                        `orderBusinessType` TEXT NOT NULL DEFAULT '—',
                        `reservationBookTime` TEXT NOT NULL DEFAULT '—'
                    )
                """.trimIndent())
                // The six dropped columns are absent from the SELECT, so their values are not
                // carried anywhere. longDistanceFee is copied, but longDistanceKm starts at 0.0
                // for every row, including rows that had distances in longDistance10To25Km or
                // longDistanceOver25Km. All eight new component text columns and
                // startingFareCondition start as '—'.
                database.execSQL("""
                    INSERT INTO `orders_new` (
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerFareAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage,
                        mileageComponent1, mileageComponent2, mileageComponent3,
                        durationComponent1, durationComponent2, durationComponent3,
                        longDistanceFee, longDistanceComponent1, longDistanceComponent2,
                        longDistanceKm, startingFareCondition, rewardType,
                        otherUncutFee, passengerTotalAmount, overtimeWaitingFee,
                        basicInformationServiceFee, systemPriceAdjustment, calculatedRatio,
                        orderBusinessType, reservationBookTime
                    )
                    SELECT
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerFareAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, timeCost, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage,
                        '—', '—', '—', '—', '—', '—',
                        longDistanceFee, '—', '—', 0.0, '—', rewardType,
                        otherUncutFee, passengerTotalAmount, overtimeWaitingFee,
                        basicInformationServiceFee, systemPriceAdjustment, calculatedRatio,
                        orderBusinessType, reservationBookTime
                    FROM `orders`
                """.trimIndent())
                // Once the copy has finished, the old table and its six dropped columns are
                // removed.
                database.execSQL("DROP TABLE `orders`")
                // The rebuilt table takes the orders name.
                database.execSQL("ALTER TABLE `orders_new` RENAME TO `orders`")
                // The log line records the outcome after the rename has succeeded.
                android.util.Log.i("AppDatabase", "MIGRATION_34_35: dropped 6 deprecated fields, added 10 component fields")
            }
        }

        /**
         * v35→v36 迁移：新增 durationFee 字段（时间费用）。
         */
        val MIGRATION_35_36 = object : Migration(35, 36) {
            // Upgrades from 35 to 36. ADD COLUMN always appends, so durationFee becomes the last
            // column, and every existing order gets '—'.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is TEXT with the dash default, which matches the other fee fields.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `durationFee` TEXT NOT NULL DEFAULT '—'")
                android.util.Log.i("AppDatabase", "MIGRATION_35_36: added durationFee field")
            }
        }

        /**
         * v36→v37 迁移：删除死字段 `timeCost`。
         */
        val MIGRATION_36_37 = object : Migration(36, 37) {
            // Rebuilds orders without timeCost, copying every remaining column under its own name.
            // durationFee moves from the end of the table to sit after otherUncutFee. The change
            // in physical order has no effect on the data, because both the INSERT and the SELECT
            // name each column explicitly.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Recreate table without timeCost column, preserving all remaining 80 columns
                database.execSQL("""
                    CREATE TABLE `orders_new` (
                        `orderId` TEXT NOT NULL PRIMARY KEY,
                        `orderIndex` INTEGER NOT NULL DEFAULT 0,
                        `orderDate` TEXT NOT NULL DEFAULT '—',
                        `orderTime` INTEGER NOT NULL DEFAULT 0,
                        `platform` TEXT NOT NULL DEFAULT 'DIDI',
                        `orderType` TEXT NOT NULL DEFAULT '—',
                        `startPoint` TEXT NOT NULL DEFAULT '—',
                        `endPoint` TEXT NOT NULL DEFAULT '—',
                        `distance` REAL NOT NULL DEFAULT 0.0,
                        `calculatedDistance` REAL NOT NULL DEFAULT 0.0,
                        `duration` INTEGER NOT NULL DEFAULT 0,
                        `orderStatus` TEXT NOT NULL DEFAULT 'PAID',
                        `passengerFareAmount` TEXT NOT NULL DEFAULT '—',
                        `driverTotalIncome` TEXT NOT NULL DEFAULT '—',
                        `driverLaborIncome` TEXT NOT NULL DEFAULT '—',
                        `commissionRate` TEXT NOT NULL DEFAULT '—',
                        `isMileageRecalculated` INTEGER NOT NULL DEFAULT 0,
                        `orderTag` TEXT NOT NULL DEFAULT '—',
                        `startingFare` TEXT NOT NULL DEFAULT '—',
                        `mileageFee` TEXT NOT NULL DEFAULT '—',
                        `reward` TEXT NOT NULL DEFAULT '—',
                        `driver_subsidy_income` TEXT NOT NULL DEFAULT '—',
                        `remark` TEXT NOT NULL DEFAULT '—',
                        `amount` TEXT NOT NULL DEFAULT '—',
                        `driverBasicIncome` TEXT NOT NULL DEFAULT '—',
                        `driverRewardIncome` TEXT NOT NULL DEFAULT '—',
                        `commission` REAL NOT NULL DEFAULT 0.0,
                        `actualAmount` REAL NOT NULL DEFAULT 0.0,
                        `hourlyRate` REAL NOT NULL DEFAULT 0.0,
                        `perKmRate` REAL NOT NULL DEFAULT 0.0,
                        `rewardRatio` REAL NOT NULL DEFAULT 0.0,
                        `basicRatio` REAL NOT NULL DEFAULT 0.0,
                        `city` TEXT NOT NULL DEFAULT '成都',
                        `createTime` INTEGER NOT NULL DEFAULT 0,
                        `isSynced` INTEGER NOT NULL DEFAULT 0,
                        `lastModifiedTime` INTEGER NOT NULL DEFAULT 0,
                        `isArchived` INTEGER NOT NULL DEFAULT 0,
                        `isListPage` INTEGER NOT NULL DEFAULT 0,
                        `isAmountError` INTEGER NOT NULL DEFAULT 0,
                        `sourceTrust` INTEGER NOT NULL DEFAULT 0,
                        `startPointTop` INTEGER NOT NULL DEFAULT -1,
                        `endPointTop` INTEGER NOT NULL DEFAULT -1,
                        `isLocalFallback` INTEGER NOT NULL DEFAULT 0,
                        `batchId` TEXT NOT NULL DEFAULT '',
                        `confidence` REAL NOT NULL DEFAULT 1.0,
                        `screenType` TEXT NOT NULL DEFAULT 'DETAIL',
                        `sessionId` TEXT NOT NULL DEFAULT '',
                        `realOrderMonth` TEXT NOT NULL DEFAULT '—',
                        `hasDetailPage` INTEGER NOT NULL DEFAULT 0,
                        `hasFeePage` INTEGER NOT NULL DEFAULT 0,
                        `missingPageTypes` TEXT NOT NULL DEFAULT '',
                        `crossDateFlag` INTEGER NOT NULL DEFAULT 0,
                        `rejectionReason` TEXT NOT NULL DEFAULT '',
                        `warningTags` TEXT NOT NULL DEFAULT '',
                        `matchStatus` TEXT NOT NULL DEFAULT 'UNMATCHED',
                        `isEstimated` INTEGER NOT NULL DEFAULT 0,
                        `amountConfirmed` INTEGER NOT NULL DEFAULT 1,
                        `startDuration` INTEGER NOT NULL DEFAULT 0,
                        `startMileage` REAL NOT NULL DEFAULT 0.0,
                        `mileageComponent1` TEXT NOT NULL DEFAULT '—',
                        `mileageComponent2` TEXT NOT NULL DEFAULT '—',
                        `mileageComponent3` TEXT NOT NULL DEFAULT '—',
                        `durationComponent1` TEXT NOT NULL DEFAULT '—',
                        `durationComponent2` TEXT NOT NULL DEFAULT '—',
                        `durationComponent3` TEXT NOT NULL DEFAULT '—',
                        `longDistanceFee` TEXT NOT NULL DEFAULT '—',
                        `longDistanceComponent1` TEXT NOT NULL DEFAULT '—',
                        `longDistanceComponent2` TEXT NOT NULL DEFAULT '—',
                        `longDistanceKm` REAL NOT NULL DEFAULT 0.0,
                        `startingFareCondition` TEXT NOT NULL DEFAULT '—',
                        `rewardType` TEXT NOT NULL DEFAULT '—',
                        `otherUncutFee` TEXT NOT NULL DEFAULT '—',
                        `durationFee` TEXT NOT NULL DEFAULT '—',
                        `passengerTotalAmount` TEXT NOT NULL DEFAULT '—',
                        `overtimeWaitingFee` TEXT NOT NULL DEFAULT '—',
                        `basicInformationServiceFee` TEXT NOT NULL DEFAULT '—',
                        `systemPriceAdjustment` TEXT NOT NULL DEFAULT '—',
                        `calculatedRatio` TEXT NOT NULL DEFAULT '—',
                        `orderBusinessType` TEXT NOT NULL DEFAULT '—',
                        `reservationBookTime` TEXT NOT NULL DEFAULT '—'
                    )
                """.trimIndent())
                // The INSERT list and the SELECT list are identical, so each value lands in the
                // column of the same name. timeCost is the only version-36 column that does not
                // appear, and its values are dropped.
                database.execSQL("""
                    INSERT INTO `orders_new` (
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerFareAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage,
                        mileageComponent1, mileageComponent2, mileageComponent3,
                        durationComponent1, durationComponent2, durationComponent3,
                        longDistanceFee, longDistanceComponent1, longDistanceComponent2,
                        longDistanceKm, startingFareCondition, rewardType,
                        otherUncutFee, durationFee, passengerTotalAmount, overtimeWaitingFee,
                        basicInformationServiceFee, systemPriceAdjustment, calculatedRatio,
                        orderBusinessType, reservationBookTime
                    )
                    SELECT
                        orderId, orderIndex, orderDate, orderTime, platform, orderType,
                        startPoint, endPoint, distance, calculatedDistance, duration,
                        orderStatus, passengerFareAmount, driverTotalIncome, driverLaborIncome,
                        commissionRate, isMileageRecalculated, orderTag, startingFare, mileageFee,
                        reward, driver_subsidy_income, remark, amount, driverBasicIncome, driverRewardIncome,
                        commission, actualAmount, hourlyRate, perKmRate,
                        rewardRatio, basicRatio, city, createTime, isSynced, lastModifiedTime,
                        isArchived, isListPage, isAmountError, sourceTrust, startPointTop, endPointTop,
                        isLocalFallback, batchId, confidence, screenType, sessionId, realOrderMonth,
                        hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason,
                        warningTags, matchStatus, isEstimated, amountConfirmed,
                        startDuration, startMileage,
                        mileageComponent1, mileageComponent2, mileageComponent3,
                        durationComponent1, durationComponent2, durationComponent3,
                        longDistanceFee, longDistanceComponent1, longDistanceComponent2,
                        longDistanceKm, startingFareCondition, rewardType,
                        otherUncutFee, durationFee, passengerTotalAmount, overtimeWaitingFee,
                        basicInformationServiceFee, systemPriceAdjustment, calculatedRatio,
                        orderBusinessType, reservationBookTime
                    FROM `orders`
                """.trimIndent())
                // The drop runs only after the copy has succeeded within the upgrade transaction.
                database.execSQL("DROP TABLE `orders`")
                // orders_new becomes orders.
                database.execSQL("ALTER TABLE `orders_new` RENAME TO `orders`")
                // The log line records the rebuild after the rename.
                android.util.Log.i("AppDatabase", "MIGRATION_36_37: removed dead field timeCost (80 columns)")
            }
        }

        /**
         * v37→v38 迁移：新增 sourceImageIndexes 字段标记订单来自哪些截图编号
         * + 将 screenType 从 DETAIL 迁移为 SETTLEMENT
         */
        val MIGRATION_37_38 = object : Migration(37, 38) {
            // The column is added before the UPDATE runs. The UPDATE changes only rows whose
            // screenType is exactly 'DETAIL', which includes rows that received 'DETAIL' as the
            // default in MIGRATION_15_16. The column's declared default is not altered, so a later
            // insert that omits screenType still stores 'DETAIL'.
            override fun migrate(database: SupportSQLiteDatabase) {
                // sourceImageIndexes is NOT NULL with default '', so every existing order starts
                // with an empty string in it.
                database.execSQL("ALTER TABLE `orders` ADD COLUMN `sourceImageIndexes` TEXT NOT NULL DEFAULT ''")
                // 历史 DETAIL 数据迁移为 SETTLEMENT
                database.execSQL("UPDATE `orders` SET `screenType`='SETTLEMENT' WHERE `screenType`='DETAIL'")
                // The log line runs after both the ALTER and the UPDATE have completed.
                android.util.Log.i("AppDatabase", "MIGRATION_37_38: added sourceImageIndexes column, migrated DETAIL→SETTLEMENT")
            }
        }
    }
}
