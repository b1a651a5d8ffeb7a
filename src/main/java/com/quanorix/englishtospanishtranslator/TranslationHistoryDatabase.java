/*
 * Room database for translation history; translationDao gives access to its queries. getInstance
 * builds the database on first call and returns that same instance on every later call.
 */
package com.quanorix.englishtospanishtranslator;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.translation.TranslationDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TranslationHistoryDatabase extends RoomDatabase {
    public abstract TranslationDao translationDao();

    /**
     * A fixed pool of four threads, shared by the whole process as a static field.
     */
    public static final ExecutorService queryExecutor = Executors.newFixedThreadPool(4);
    public static volatile TranslationHistoryDatabase instance;

    public static TranslationHistoryDatabase getInstance(final Context context) {
        // Double-checked locking. The volatile field lets the check skip the lock once the
        // instance exists. The application context keeps the database from holding on to an
        // activity.
        if (instance == null) {
            synchronized (TranslationHistoryDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), TranslationHistoryDatabase.class, "translation_history_database")
                            .build();
                }
            }
        }

        return instance;
    }

}
