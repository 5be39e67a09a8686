package com.elralio.aide.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import net.sqlcipher.database.SupportFactory;

/**
 * 加密数据库工厂
 * 负责创建 AppDatabase 实例，并在检测到未加密的数据库时将其迁移为加密数据库
 *
 * <p>迁移流程：
 * 1. 检测旧数据库是否未加密（通过 SQLite 文件头判断）
 * 2. 备份原数据库
 * 3. 使用 SQLCipher 创建加密数据库
 * 4. 逐表复制数据
 * 5. 验证迁移结果（表记录数校验）
 * 6. 成功则替换旧数据库，失败则回滚
 */
public final class EncryptedDatabaseFactory {

    private static final String DB_NAME = "sinan_aide.db";
    private static final String DB_NAME_BACKUP = "sinan_aide_backup.db";
    private static final String DB_NAME_UNENCRYPTED = "sinan_aide_unencrypted.db";

    private static final String TAG = "EncryptedDatabaseFactory";

    public static final EncryptedDatabaseFactory INSTANCE = new EncryptedDatabaseFactory();

    private EncryptedDatabaseFactory() {
    }

    /**
     * 创建或获取加密的 AppDatabase 实例
     * 调用时自动检测并迁移未加密数据库
     *
     * @param context Android 上下文
     * @param keyProvider 数据库密钥提供者
     * @return 配置好加密的 AppDatabase 实例
     */
    public static AppDatabase create(Context context, DatabaseKeyProvider keyProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyProvider, "keyProvider");
        byte[] passphrase = keyProvider.getPassphrase();

        // 检测并迁移未加密数据库
        migrateUnencryptedIfNeeded(context, passphrase);

        // 创建加密工厂
        SupportFactory factory = new SupportFactory(passphrase);

        // 构建数据库实例
        RoomDatabase.Builder builder = Room.databaseBuilder(
                context,
                AppDatabase.class,
                DB_NAME
        );
        // 迁移未完成时数据库仍为明文，此时不使用加密工厂打开
        if (isEncrypted(context.getDatabasePath(DB_NAME))) {
            builder.openHelperFactory(factory);
        }
        builder.fallbackToDestructiveMigration();
        builder.addMigrations(
            AppDatabase.Companion.getMIGRATION_3_4(),
            AppDatabase.Companion.getMIGRATION_4_5(),
            AppDatabase.Companion.getMIGRATION_5_6(),
            AppDatabase.Companion.getMIGRATION_6_7(),
            AppDatabase.Companion.getMIGRATION_7_8(),
            AppDatabase.Companion.getMIGRATION_8_9(),
            AppDatabase.Companion.getMIGRATION_9_10(),
            AppDatabase.Companion.getMIGRATION_10_11(),
            AppDatabase.Companion.getMIGRATION_11_12(),
            AppDatabase.Companion.getMIGRATION_12_13(),
            AppDatabase.Companion.getMIGRATION_13_14(),
            AppDatabase.Companion.getMIGRATION_14_15(),
            AppDatabase.Companion.getMIGRATION_15_16(),
            AppDatabase.Companion.getMIGRATION_16_17(),
            AppDatabase.Companion.getMIGRATION_17_18(),
            AppDatabase.Companion.getMIGRATION_18_19(),
            AppDatabase.Companion.getMIGRATION_19_20(),
            AppDatabase.Companion.getMIGRATION_20_21(),
            AppDatabase.Companion.getMIGRATION_21_22(),
            AppDatabase.Companion.getMIGRATION_22_23(),
            AppDatabase.Companion.getMIGRATION_23_24(),
            AppDatabase.Companion.getMIGRATION_24_25(),
            AppDatabase.Companion.getMIGRATION_25_26(),
            AppDatabase.Companion.getMIGRATION_26_27(),
            AppDatabase.Companion.getMIGRATION_27_28(),
            AppDatabase.Companion.getMIGRATION_28_29(),
            AppDatabase.Companion.getMIGRATION_29_30(),
            AppDatabase.Companion.getMIGRATION_30_31(),
            AppDatabase.Companion.getMIGRATION_31_33(),
            AppDatabase.Companion.getMIGRATION_33_34(),
            AppDatabase.Companion.getMIGRATION_34_35(),
            AppDatabase.Companion.getMIGRATION_35_36(),
            AppDatabase.Companion.getMIGRATION_36_37(),
            AppDatabase.Companion.getMIGRATION_37_38()
        );

        return (AppDatabase) builder.build();
    }

    // ==================== 迁移核心逻辑 ====================

    /**
     * 检测旧数据库是否需要迁移，如需要则执行迁移
     */
    private static void migrateUnencryptedIfNeeded(Context context, byte[] passphrase) {
        File dbFile = context.getDatabasePath(DB_NAME);

        if (!dbFile.exists()) {
            Log.d(TAG, "数据库文件不存在，无需迁移");
            return;
        }

        // 检测数据库文件是否已加密
        if (isEncrypted(dbFile)) {
            Log.d(TAG, "数据库已加密，无需迁移");
            return;
        }

        try {
            Log.d(TAG, "检测到未加密数据库，开始迁移...");

            // 将 WAL 中的内容合并到主文件，避免迁移时丢失
            if (!checkpointWal(dbFile)) {
                Log.e(TAG, "无法合并 WAL 文件，暂不迁移");
                return;
            }

            // 备份原数据库
            File backupFile = context.getDatabasePath(DB_NAME_BACKUP);
            if (backupFile.exists()) {
                backupFile.delete();
            }
            FilesKt.copyTo(dbFile, backupFile, false, 8192);
            Log.d(TAG, "原数据库已备份至: " + backupFile.getAbsolutePath());

            // 旧数据库的临时文件名（避免与加密库文件名冲突）
            File unencryptedFile = context.getDatabasePath(DB_NAME_UNENCRYPTED);
            if (unencryptedFile.exists()) {
                unencryptedFile.delete();
            }

            // 将旧数据库重命名为未加密版本
            dbFile.renameTo(unencryptedFile);

            // 使用 SQLCipher 创建加密数据库，并从旧库复制数据
            boolean success = migrateTableData(context, unencryptedFile, passphrase);

            if (success) {
                // 验证迁移结果
                if (verifyMigration(context, unencryptedFile, passphrase)) {
                    // 迁移成功，删除未加密的旧库和备份
                    unencryptedFile.delete();
                    backupFile.delete();
                    Log.d(TAG, "数据库加密迁移完成，旧库和备份已清理");
                } else {
                    Log.e(TAG, "迁移验证失败，执行回滚");
                    rollback(context, unencryptedFile, backupFile);
                }
            } else {
                Log.e(TAG, "数据迁移失败，执行回滚");
                rollback(context, unencryptedFile, backupFile);
            }
        } catch (Exception e) {
            Log.e(TAG, "数据库加密迁移异常", e);
            // 尝试从备份恢复
            File unencryptedFile = context.getDatabasePath(DB_NAME_UNENCRYPTED);
            File backupFile = context.getDatabasePath(DB_NAME_BACKUP);
            rollback(context, unencryptedFile, backupFile);
        }
    }

    /**
     * 检测 SQLite 文件是否已加密
     * 加密的 SQLite 文件前 16 字节不是 "SQLite format 3\0"
     */
    private static boolean isEncrypted(File dbFile) {
        if (!dbFile.exists()) {
            return true; // 不存在视为已加密（新建即加密）
        }
        try {
            FileInputStream fis = new FileInputStream(dbFile);
            try {
                byte[] header = new byte[16];
                int bytesRead = fis.read(header);
                if (bytesRead < 16) {
                    return true; // 文件太小，无法判断，假设已加密
                }
                String headerStr = new String(header, 0, 16, Charsets.ISO_8859_1);
                return !headerStr.equals("SQLite format 3\u0000");
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            // 读取失败时假设已加密
            return true;
        }
    }

    /**
     * 从未加密的临时数据库迁移数据到加密数据库
     * @return 迁移是否成功
     */
    private static boolean migrateTableData(Context context, File unencryptedFile,
                                             byte[] passphrase) {
        // 用 Android 原生 API 打开旧的未加密数据库
        android.database.sqlite.SQLiteDatabase oldDb = android.database.sqlite.SQLiteDatabase.openDatabase(
                unencryptedFile.getAbsolutePath(), null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY);

        // 用 SQLCipher 打开新的加密数据库
        File newFile = context.getDatabasePath(DB_NAME);
        net.sqlcipher.database.SQLiteDatabase newDb;
        try {
            newDb = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
                    newFile.getAbsolutePath(), new String(passphrase, Charsets.UTF_8), null);
        } catch (RuntimeException e) {
            oldDb.close();
            throw e;
        }

        boolean allSuccess = true;
        try {
            // 按列表顺序迁移各表数据
            for (String tableName : MIGRATION_TABLES) {
                try {
                    if (!isTableExists(oldDb, tableName)) {
                        Log.d(TAG, "旧库中不存在表 " + tableName + "，跳过");
                        continue;
                    }
                    int count = migrateSingleTable(oldDb, newDb, tableName);
                    Log.d(TAG, "表 " + tableName + " 迁移完成，共 " + count + " 条记录");
                } catch (Exception e) {
                    Log.e(TAG, "表 " + tableName + " 迁移失败", e);
                    allSuccess = false;
                }
            }
            // 复制 user_version，使 Room 能执行后续升级
            newDb.setVersion(oldDb.getVersion());
        } finally {
            try { oldDb.close(); } catch (Exception ignored) {}
            try { newDb.close(); } catch (Exception ignored) {}
        }
        return allSuccess;
    }

    /** 需要迁移的表列表 */
    private static final List<String> MIGRATION_TABLES = CollectionsKt.listOf(
            "orders", "profit_records", "settings",
            "pricing_rules", "points_records", "growth_records");

    /**
     * 迁移单个表的数据
     * @return 迁移的记录数
     */
    private static int migrateSingleTable(android.database.sqlite.SQLiteDatabase oldDb,
                                           net.sqlcipher.database.SQLiteDatabase newDb,
                                           String tableName) {
        // 获取表的建表 SQL
        String createSql = getCreateTableSql(oldDb, tableName);
        if (createSql != null) {
            newDb.execSQL(createSql);
            copyIndices(oldDb, newDb, tableName);
        } else {
            Log.w(TAG, "无法获取表 " + tableName + " 的建表SQL，跳过");
            return 0;
        }

        // 逐行复制数据
        int copied = 0;
        Cursor cursor = oldDb.query(tableName, null, null, null, null, null, null);
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                try {
                    ContentValues values = new ContentValues();
                    for (String column : columns) {
                        int idx = cursor.getColumnIndex(column);
                        if (idx == -1) continue;
                        int type = cursor.getType(idx);
                        switch (type) {
                            case Cursor.FIELD_TYPE_NULL:
                                values.putNull(column);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                values.put(column, cursor.getLong(idx));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                values.put(column, cursor.getDouble(idx));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                values.put(column, cursor.getString(idx));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                values.put(column, cursor.getBlob(idx));
                                break;
                        }
                    }
                    newDb.insert(tableName, null, values);
                    copied++;
                } catch (Exception e) {
                    Log.w(TAG, "表 " + tableName + " 第 " + copied + " 行写入失败", e);
                }
            }
        } finally {
            cursor.close();
        }
        return copied;
    }

    /**
     * 复制表上的索引
     */
    private static void copyIndices(android.database.sqlite.SQLiteDatabase oldDb,
                                    net.sqlcipher.database.SQLiteDatabase newDb,
                                    String tableName) {
        Cursor cursor = oldDb.query("sqlite_master", new String[]{"sql"},
                "type='index' AND tbl_name=? AND sql IS NOT NULL", new String[]{tableName},
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                newDb.execSQL(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 将 WAL 文件合并到主数据库文件并清理 -wal/-shm 文件
     * @return 是否合并成功
     */
    private static boolean checkpointWal(File dbFile) {
        try {
            android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                    dbFile.getAbsolutePath(), null,
                    android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
            try {
                Cursor cursor = db.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
                try {
                    if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                        return false;
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                db.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "WAL 合并失败", e);
            return false;
        }
        new File(dbFile.getPath() + "-wal").delete();
        new File(dbFile.getPath() + "-shm").delete();
        return true;
    }

    /**
     * 从旧数据库获取建表 SQL
     */
    private static String getCreateTableSql(android.database.sqlite.SQLiteDatabase db, String tableName) {
        Cursor cursor = db.query("sqlite_master", new String[]{"sql"},
                "type='table' AND name=?", new String[]{tableName}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * 检查表是否存在
     */
    private static boolean isTableExists(android.database.sqlite.SQLiteDatabase db, String tableName) {
        Cursor cursor = db.query("sqlite_master", new String[]{"name"},
                "type='table' AND name=?", new String[]{tableName}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 验证迁移结果：比较旧库和新库每张表的记录数
     */
    private static boolean verifyMigration(Context context, File unencryptedFile,
                                            byte[] passphrase) {
        android.database.sqlite.SQLiteDatabase oldDb = null;
        net.sqlcipher.database.SQLiteDatabase newDb = null;
        try {
            oldDb = android.database.sqlite.SQLiteDatabase.openDatabase(
                    unencryptedFile.getAbsolutePath(), null,
                    android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
            File newFile = context.getDatabasePath(DB_NAME);
            newDb = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
                    newFile.getAbsolutePath(), new String(passphrase, Charsets.UTF_8), null);

            for (String tableName : MIGRATION_TABLES) {
                // 旧库中不存在的表未被迁移，新库中也不存在，跳过校验
                if (!isTableExists(oldDb, tableName)) continue;
                int oldCount = getRecordCount(oldDb, tableName);
                int newCount = getRecordCount(newDb, tableName);
                if (oldCount != newCount) {
                    Log.e(TAG, "验证失败: 表 " + tableName + " 旧库 " + oldCount + " 条 ≠ 新库 " + newCount + " 条");
                    return false;
                }
            }
            Log.d(TAG, "迁移验证通过，所有表数据一致");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "迁移验证异常", e);
            return false;
        } finally {
            if (oldDb != null) try { oldDb.close(); } catch (Exception ignored) {}
            if (newDb != null) try { newDb.close(); } catch (Exception ignored) {}
        }
    }

    /** 获取表记录数（android.database API） */
    private static int getRecordCount(android.database.sqlite.SQLiteDatabase db, String tableName) {
        if (!isTableExists(db, tableName)) return 0;
        Cursor cursor = db.query(tableName, new String[]{"COUNT(*)"}, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /** 获取表记录数（SQLCipher API） */
    private static int getRecordCount(net.sqlcipher.database.SQLiteDatabase db, String tableName) {
        Cursor cursor = db.query(tableName, new String[]{"COUNT(*)"}, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * 迁移失败回滚
     */
    private static void rollback(Context context, File unencryptedFile, File backupFile) {
        File dbFile = context.getDatabasePath(DB_NAME);
        try {
            // 清理可能创建的加密数据库
            if (dbFile.exists()) {
                dbFile.delete();
            }
            // 从备份恢复
            if (backupFile.exists()) {
                FilesKt.copyTo(backupFile, dbFile, false, 8192);
                backupFile.delete();
                Log.d(TAG, "已从备份恢复原数据库");
            } else if (unencryptedFile.exists()) {
                // 没有备份但有临时文件，直接重命名
                unencryptedFile.renameTo(dbFile);
                Log.d(TAG, "已从临时文件恢复原数据库");
            } else {
                Log.e(TAG, "无法恢复：备份和临时文件均不存在");
            }
        } catch (Exception e) {
            Log.e(TAG, "回滚恢复失败", e);
        }
    }
}
