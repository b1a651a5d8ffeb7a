/*
 * Data access for the translationHistory table, where one table holds both history and favorites
 * and the isFav column, stored as 1 or 0, tells them apart. Inserts go through a prepared
 * insertion adapter inside a transaction. The two bulk deletes are shared statements that callers
 * such as DeleteAllDataTask acquire, run in their own transaction and release. The two readers
 * each query one isFav value, newest first, and map each cursor row into a TranslationRecord.
 */
package app.translation;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TranslationHistoryDao implements TranslationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<TranslationRecord> insertionAdapter;
    public final SharedSQLiteStatement deleteNonFavoritesStatement;
    public final SharedSQLiteStatement deleteFavoritesStatement;
    
    public TranslationHistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TranslationRecord>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an unsaved record with id 0 is
                // written with a NULL id rather than 0. OR REPLACE makes a clash on a unique key
                // overwrite the old row instead of failing.
                return "INSERT OR REPLACE INTO `translationHistory` (`id`,`inputText`,`inputLang`,`outputText`,`outputLang`,`isFav`,`createAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationRecord value) {
                // Placeholders are numbered from 1 in column order. Nullable strings need bindNull
                // because bindString does not take null.
                stmt.bindLong(1, value.id);
                if (value.inputText == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.inputText);
                }
                if (value.inputLang == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.inputLang);
                }
                if (value.outputText == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.outputText);
                }
                if (value.outputLang == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.outputLang);
                }
                // The boolean is stored as 1 or 0, the same values that the delete statements and
                // the isFav = 0 and isFav = 1 queries compare against.
                stmt.bindLong(6, value.isFav ? 1L : 0L);
                stmt.bindLong(7, value.createAt);
            }
        };
        // Keeps one compiled delete statement and hands it out through acquire and release,
        // instead of compiling the query on each call.
        this.deleteNonFavoritesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM translationHistory where isFav = 0";
            }
        };
        this.deleteFavoritesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM translationHistory where isFav = 1";
            }
        };
    }
    
    public void insert(TranslationRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(record);
            this.database.setTransactionSuccessful();
        }
        finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached. If
            // the insert throws, the write is rolled back and the exception still propagates.
            this.database.endTransaction();
        }
    }
    
    public List<TranslationRecord> getHistory() {
        // The 0 is the number of bind arguments. The query object comes from Room's pool and must
        // be released, which the finally block does after closing the cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from translationHistory where isFav = 0 ORDER BY createAt DESC", 0);
        this.database.assertNotSuspendingTransaction();
        // false reads rows straight from the database cursor without copying them into memory
        // first, and null passes no cancellation signal.
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up once by name and throw if a column is missing, so a
            // schema mismatch fails here rather than giving wrong values.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int inputTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inputText");
            final int inputLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inputLang");
            final int outputTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outputText");
            final int outputLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outputLang");
            final int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFav");
            final int createAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
            // The list is sized to the row count; an empty result gives an empty list, not null.
            final ArrayList<TranslationRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new TranslationRecord(cursor.getLong(idIndex), cursor.getString(inputTextIndex), cursor.getString(inputLangIndex), cursor.getString(outputTextIndex), cursor.getString(outputLangIndex), cursor.getInt(isFavIndex) != 0, cursor.getLong(createAtIndex)));
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
    
    public List<TranslationRecord> getFavorites() {
        // Same as getHistory except for the isFav = 1 filter, with the newest createAt first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from translationHistory where isFav = 1 ORDER BY createAt DESC", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int inputTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inputText");
            final int inputLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inputLang");
            final int outputTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outputText");
            final int outputLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outputLang");
            final int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFav");
            final int createAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
            final ArrayList<TranslationRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new TranslationRecord(cursor.getLong(idIndex), cursor.getString(inputTextIndex), cursor.getString(inputLangIndex), cursor.getString(outputTextIndex), cursor.getString(outputLangIndex), cursor.getInt(isFavIndex) != 0, cursor.getLong(createAtIndex)));
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
}
