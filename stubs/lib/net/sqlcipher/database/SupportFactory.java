/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory (android-database-sqlcipher).
 * SQLCipher's native library cannot load in a JVM, so the open helper it makes is the framework's
 * (androidx.sqlite FrameworkSQLiteOpenHelperFactory) over the plain file that SQLiteDatabase in
 * this folder uses for the named database. Nothing is encrypted; the passphrase is kept but not
 * used.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // A null name is an in-memory database and stays one.
        String name = configuration.name == null ? null : SQLiteDatabase.plainPath(configuration.name);
        SupportSQLiteOpenHelper.Configuration plain = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(name)
                .callback(configuration.callback)
                .noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                .build();
        return new FrameworkSQLiteOpenHelperFactory().create(plain);
    }
}
