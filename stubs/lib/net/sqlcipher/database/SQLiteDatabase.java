/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher).
 * SQLCipher's native library cannot load in a JVM, so this class hands every call on to the
 * framework's android.database.sqlite.SQLiteDatabase. Nothing is encrypted and the passphrase is
 * not checked. The data of the "encrypted" database at a path P is kept, unencrypted, in the
 * SQLite file P + PLAIN_SUFFIX, and P itself is not written: the app's own check for a legacy
 * unencrypted database at P (its SQLite header) is then not misled by the stand-in's plain file.
 * SupportFactory uses the same file. Only the members the app calls are here.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SQLiteDatabase {

    /** Suffix of the plain SQLite file that holds the data of an "encrypted" database. */
    static final String PLAIN_SUFFIX = ".sqlcipher-standin";

    /** Creates cursors for queries; no factory of its own is used by this stand-in. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    static String plainPath(String path) {
        return path + PLAIN_SUFFIX;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(plainPath(path), null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void close() {
        db.close();
    }
}
