package com.quanorix.englishtospanishtranslator;

import android.content.Context;

import b.v.e_2;
import b.v.f_2;
import b.v.g_2;

import app.translation.TranslationDao;
import app.translation.TranslationHistoryDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Concrete database with a single table, translationHistory, at schema version 1.
 */
public final class TranslationHistoryDatabase_Impl extends TranslationHistoryDatabase {
    public static final int FLAG_NONE = 0;
    public volatile TranslationDao dao;

    @Override // b.v.f_2
    public b.x.a.c_2 f(b.v.a_2 configuration) {
        g_2 openHelper = new g_2(configuration, new g_2.a_2(1) {
            @Override // b.v.g_2.a_2
            public void a(b.x.a.b_2 db) {
                b.x.a.f.a_2 a_db = (b.x.a.f.a_2) db;
                // Creates the schema on first open, then stores the identity hash so later opens
                // can detect that the schema has changed.
                a_db.a.execSQL("CREATE TABLE IF NOT EXISTS `translationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputText` TEXT NOT NULL, `inputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `isFav` INTEGER NOT NULL, `createAt` INTEGER NOT NULL)");
                a_db.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                a_db.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '110e091f2209ad3eac6adedee12ddde7')");
            }

            @Override // b.v.g_2.a_2
            public void b(b.x.a.b_2 db) {
                ((b.x.a.f.a_2) db).a.execSQL("DROP TABLE IF EXISTS `translationHistory`");
                // Callbacks after dropping tables are only walked, and nothing is done per entry.
                List<f_2.b_2> list = TranslationHistoryDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TranslationHistoryDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override // b.v.g_2.a_2
            public void c(b.x.a.b_2 db) {
                List<f_2.b_2> list = TranslationHistoryDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TranslationHistoryDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override // b.v.g_2.a_2
            public void d(b.x.a.b_2 db) {
                // Stores the open database before calling i(db) and the registered open callbacks,
                // so code they run sees an open handle.
                TranslationHistoryDatabase_Impl.this.a = db;
                TranslationHistoryDatabase_Impl.this.i(db);
                List<f_2.b_2> list = TranslationHistoryDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TranslationHistoryDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override // b.v.g_2.a_2
            public void e(b.x.a.b_2 db) {
            }

            @Override // b.v.g_2.a_2
            public void f(b.x.a.b_2 db) {
                b.v.l.b_2.a(db);
            }

            @Override // b.v.g_2.a_2
            public g_2.b_2 g(b.x.a.b_2 db) {
                // Expected shape of translationHistory: seven non-null columns, with only id in
                // the primary key (position 1). On a mismatch the open fails and the message shows
                // the expected and found tables side by side.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new b.v.l.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("inputText", new b.v.l.c_2.a_2("inputText", "TEXT", true, 0, null, 1));
                hashMap.put("inputLang", new b.v.l.c_2.a_2("inputLang", "TEXT", true, 0, null, 1));
                hashMap.put("outputText", new b.v.l.c_2.a_2("outputText", "TEXT", true, 0, null, 1));
                hashMap.put("outputLang", new b.v.l.c_2.a_2("outputLang", "TEXT", true, 0, null, 1));
                hashMap.put("isFav", new b.v.l.c_2.a_2("isFav", "INTEGER", true, 0, null, 1));
                hashMap.put("createAt", new b.v.l.c_2.a_2("createAt", "INTEGER", true, 0, null, 1));
                b.v.l.c_2 expected = new b.v.l.c_2("translationHistory", hashMap, new HashSet(0), new HashSet(0));
                b.v.l.c_2 existing = b.v.l.c_2.a(db, "translationHistory");
                if (expected.equals(existing)) {
                    return new g_2.b_2(true, null);
                }
                return new g_2.b_2(false, "translationHistory(com.quanorix.englishtospanishtranslator.TranslationHistory).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "110e091f2209ad3eac6adedee12ddde7", "30e8351438dc67d56398bf7a21895859");
        Context context = configuration.b;
        String name = configuration.c;
        // A helper cannot be built without a context, so this fails early with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        b.x.a.c_2.b_2 helperConfiguration = new b.x.a.c_2.b_2(context, name, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override // b.v.f_2
    public e_2 e() {
        // Invalidation tracking covers only translationHistory, with no shadow tables and no
        // views.
        return new e_2(this, new HashMap(0), new HashMap(0), "translationHistory");
    }

    @Override // com.quanorix.englishtospanishtranslator.TranslationHistoryDatabase
    public TranslationDao translationDao() {
        TranslationDao translationDao;
        // Lazy, thread-safe creation: the fast path avoids the lock, and the check is repeated
        // under the lock so only one DAO is ever created.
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
