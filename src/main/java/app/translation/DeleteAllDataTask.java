package app.translation;

import android.util.Log;

import com.quanorix.englishtospanishtranslator.ListActivity;

/**
 * Deletes either all non-favorite rows or all favorite rows in one transaction, then reloads the
 * matching list into the activity.
 */
public class DeleteAllDataTask implements Runnable {
    public final ListActivity activity;

    public DeleteAllDataTask(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("MYAPP227", "START: deleteAllData_run");
        if (this.activity.showHistory) {
            // Run the shared delete statement inside a transaction
            TranslationHistoryDao dao = (TranslationHistoryDao) this.activity.historyDatabase.translationDao();
            dao.database.b();
            // The statement object is shared by the DAO; it is handed back through c() on failure,
            // and on success its in-use flag is cleared.
            b.x.a.f.f_2 statement = dao.deleteNonFavoritesStatement.a();
            dao.database.c();
            try {
                statement.e();
                dao.database.l();
            } catch (Throwable e) {
                dao.database.g();
                dao.deleteNonFavoritesStatement.c(statement);
                throw e;
            }
            dao.database.g();
            b.v.j deleteStatement = dao.deleteNonFavoritesStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
            // Reloads the list from the database after the delete commits, so the list holds the
            // rows that are left.
            this.activity.translations = ((TranslationHistoryDao) this.activity.historyDatabase.translationDao()).getHistory();
        } else {
            TranslationHistoryDao dao = (TranslationHistoryDao) this.activity.historyDatabase.translationDao();
            dao.database.b();
            b.x.a.f.f_2 statement = dao.deleteFavoritesStatement.a();
            dao.database.c();
            try {
                statement.e();
                dao.database.l();
            } catch (Throwable e) {
                dao.database.g();
                dao.deleteFavoritesStatement.c(statement);
                throw e;
            }
            dao.database.g();
            b.v.j deleteStatement = dao.deleteFavoritesStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
            // Same as the history branch, but for the isFav = 1 rows.
            this.activity.translations = ((TranslationHistoryDao) this.activity.historyDatabase.translationDao()).getFavorites();
        }
        Log.d("MYAPP227", "FINISH: deleteAllHistory_run");
    }
}
