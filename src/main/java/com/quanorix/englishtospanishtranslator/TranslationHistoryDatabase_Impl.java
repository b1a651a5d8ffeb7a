/*
 * Concrete Room database over the single table translationHistory. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates the schema at version 1. On open it
 * stores the database handle, starts invalidation tracking and runs the open callbacks. The helper
 * is built through the configured SQLite open helper factory. translationDao lazily creates one
 * TranslationHistoryDao for this database, and clearAllTables deletes every row.
 */
package com.quanorix.englishtospanishtranslator;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.translation.TranslationDao;
import app.translation.TranslationHistoryDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class TranslationHistoryDatabase_Impl extends TranslationHistoryDatabase {
    public static final int FLAG_NONE = 0;
    public volatile TranslationDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The same identity hash written into room_master_table below is passed
        // to RoomOpenHelper, which compares it with the stored one when the file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These columns must match onValidateSchema exactly, or opening an existing file
                // fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `translationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputText` TEXT NOT NULL, `inputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `isFav` INTEGER NOT NULL, `createAt` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '110e091f2209ad3eac6adedee12ddde7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `translationHistory`");
                List<? extends RoomDatabase.Callback> list = TranslationHistoryDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TranslationHistoryDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = TranslationHistoryDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TranslationHistoryDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open database before initialising the invalidation tracker and the registered open callbacks,
                // so code they run sees an open handle.
                TranslationHistoryDatabase_Impl.this.mDatabase = db;
                TranslationHistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = TranslationHistoryDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Registered callbacks get onOpen in list order, after the tracker is set
                        // up.
                        TranslationHistoryDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS synchronisation triggers after a migration. This schema has no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, not-null flag, primary-key position, default
                // value and created-from. Only id has position 1, so it is the sole primary key.
                HashMap columns = new HashMap(7);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, 1));
                columns.put("inputLang", new TableInfo.Column("inputLang", "TEXT", true, 0, null, 1));
                columns.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, 1));
                columns.put("outputLang", new TableInfo.Column("outputLang", "TEXT", true, 0, null, 1));
                columns.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, 1));
                columns.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, 1));
                // The two empty sets are the foreign keys and the indices. The table on disk must
                // have none of either for equals to succeed.
                TableInfo expected = new TableInfo("translationHistory", columns, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "translationHistory");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A false result makes RoomOpenHelper refuse the open and report this message,
                // with the expected and found table descriptions.
                return new RoomOpenHelper.ValidationResult(false, "translationHistory(com.quanorix.englishtospanishtranslator.TranslationHistory).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "110e091f2209ad3eac6adedee12ddde7", "30e8351438dc67d56398bf7a21895859");
        // Passes openHelper as the callback, so its create, upgrade and open hooks run the
        // delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views. Only translationHistory is watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "translationHistory");
    }

    /**
     * Empties the table in one transaction, then checkpoints and vacuums the file.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a Room transaction, so observers see the table emptied all at
            // once when it commits.
            super.beginTransaction();
            db.execSQL("DELETE FROM `translationHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so committed WAL pages reach the main file.
            // VACUUM can't run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TranslationDao translationDao() {
        TranslationDao translationDao;
        // The fast path reads the volatile field without locking. The synchronized block
        // guarantees at most one TranslationHistoryDao is created even if two threads race here.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new TranslationHistoryDao(this);
            }
            translationDao = this.dao;
        }
        return translationDao;
    }
}
