// Stand-in for Firebase Core's FirebaseApp (not served here): only keeps the application context.
package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's FirebaseApp: holds the application context; nothing is contacted. */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the single instance, keeping the application context. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new FirebaseApp(appContext != null ? appContext : context);
        }
        return instance;
    }

    /** Returns the instance created by initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    /** Returns the kept application context. */
    public Context getApplicationContext() {
        return applicationContext;
    }
}
