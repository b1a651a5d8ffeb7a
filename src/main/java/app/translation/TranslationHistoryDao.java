package app.translation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data-access code for the translationHistory table. isFav 0 or 1 splits the rows into history and
 * favorites.
 */
public final class TranslationHistoryDao implements TranslationDao {
    public final b.v.f_2 database;
    public final b.v.b_2<TranslationRecord> insertionAdapter;
    public final b.v.j deleteNonFavoritesStatement;
    public final b.v.j deleteFavoritesStatement;
    
    public TranslationHistoryDao(b.v.f_2 database) {
        this.database = database;
        this.insertionAdapter = new b.v.b_2<TranslationRecord>(database) {
            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so new records get an id assigned
                // automatically. OR REPLACE overwrites a row that has the same id.
                return "INSERT OR REPLACE INTO `translationHistory` (`id`,`inputText`,`inputLang`,`outputText`,`outputLang`,`isFav`,`createAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
            
            @Override
            public void d(b.x.a.f.f_2 stmt, TranslationRecord value) {
                // The bind indexes 1 to 7 must match the column order in the INSERT above.
                stmt.a.bindLong(1, value.id);
                if (value.inputText == null) {
                    stmt.a.bindNull(2);
                }
                else {
                    stmt.a.bindString(2, value.inputText);
                }
                if (value.inputLang == null) {
                    stmt.a.bindNull(3);
                }
                else {
                    stmt.a.bindString(3, value.inputLang);
                }
                if (value.outputText == null) {
                    stmt.a.bindNull(4);
                }
                else {
                    stmt.a.bindString(4, value.outputText);
                }
                if (value.outputLang == null) {
                    stmt.a.bindNull(5);
                }
                else {
                    stmt.a.bindString(5, value.outputLang);
                }
                // The boolean is stored as 1 or 0, which is what the isFav filters in the delete
                // and select queries compare against.
                stmt.a.bindLong(6, value.isFav ? 1L : 0L);
                stmt.a.bindLong(7, value.createAt);
            }
        };
        this.deleteNonFavoritesStatement = new b.v.j(database) {
            @Override
            public String b() {
                return "DELETE FROM translationHistory where isFav = 0";
            }
        };
        this.deleteFavoritesStatement = new b.v.j(database) {
            @Override
            public String b() {
                return "DELETE FROM translationHistory where isFav = 1";
            }
        };
        new AtomicBoolean(false);
    }
    
    /**
     * Runs the insert in a transaction; the finally block always ends it, and a write that was not
     * marked successful is rolled back.
     */
    public void insert(TranslationRecord record) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.e(record);
            this.database.l();
        }
        finally {
            this.database.g();
        }
    }
    
    public List<TranslationRecord> getHistory() {
        // The newest rows come first. The query has no bind arguments, hence the 0.
        final b.v.h_2 acquire = b.v.h_2.i("SELECT * from translationHistory where isFav = 0 ORDER BY createAt DESC", 0);
        this.database.b();
        final Cursor query = b.v.l.b_2.b(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = b.t.u.b_2.p(query, "id");
            final int columnIndexOrThrow2 = b.t.u.b_2.p(query, "inputText");
            final int columnIndexOrThrow3 = b.t.u.b_2.p(query, "inputLang");
            final int columnIndexOrThrow4 = b.t.u.b_2.p(query, "outputText");
            final int columnIndexOrThrow5 = b.t.u.b_2.p(query, "outputLang");
            final int columnIndexOrThrow6 = b.t.u.b_2.p(query, "isFav");
            final int columnIndexOrThrow7 = b.t.u.b_2.p(query, "createAt");
            // Gives the list its starting size from the row count. An empty result returns an
            // empty list, never null.
            final ArrayList<TranslationRecord> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(new TranslationRecord(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0, query.getLong(columnIndexOrThrow7)));
            }
            return list;
        }
        finally {
            query.close();
            // Releases the query object after the cursor is closed, even when reading a row
            // throws.
            acquire.w();
        }
    }
    
    public List<TranslationRecord> getFavorites() {
        // The same mapping as getHistory, but for favorite rows only.
        final b.v.h_2 acquire = b.v.h_2.i("SELECT * from translationHistory where isFav = 1 ORDER BY createAt DESC", 0);
        this.database.b();
        final Cursor query = b.v.l.b_2.b(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = b.t.u.b_2.p(query, "id");
            final int columnIndexOrThrow2 = b.t.u.b_2.p(query, "inputText");
            final int columnIndexOrThrow3 = b.t.u.b_2.p(query, "inputLang");
            final int columnIndexOrThrow4 = b.t.u.b_2.p(query, "outputText");
            final int columnIndexOrThrow5 = b.t.u.b_2.p(query, "outputLang");
            final int columnIndexOrThrow6 = b.t.u.b_2.p(query, "isFav");
            final int columnIndexOrThrow7 = b.t.u.b_2.p(query, "createAt");
            final ArrayList<TranslationRecord> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(new TranslationRecord(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0, query.getLong(columnIndexOrThrow7)));
            }
            return list;
        }
        finally {
            query.close();
            acquire.w();
        }
    }
}
