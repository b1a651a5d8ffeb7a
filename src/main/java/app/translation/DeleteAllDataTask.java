/*
 * Background job that empties one of the two saved lists. The activity's showHistory flag picks
 * whether the DAO's shared delete statement for non-favorite rows or for favorite rows is run. The
 * statement runs inside a transaction. The matching list is then read back into the activity's
 * translations field, so the field reflects the table after the delete.
 */
package app.translation;

import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanorix.englishtospanishtranslator.ListActivity;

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
            // Room's check that this thread is not inside a coroutine transaction, which the
            // blocking begin/end transaction calls below require.
            dao.database.assertNotSuspendingTransaction();
            // The statement object is shared by the DAO; it is handed back through release() on
            // failure and on success.
            SupportSQLiteStatement statement = dao.deleteNonFavoritesStatement.acquire();
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } catch (Throwable e) {
                dao.database.endTransaction();
                dao.deleteNonFavoritesStatement.release(statement);
                throw e;
            }
            dao.database.endTransaction();
            dao.deleteNonFavoritesStatement.release(statement);
            // The reload happens after the commit so the activity's list matches the table: this
            // branch reads history, the other branch reads favorites.
            this.activity.translations = this.activity.historyDatabase.translationDao().getHistory();
        } else {
            TranslationHistoryDao dao = (TranslationHistoryDao) this.activity.historyDatabase.translationDao();
            dao.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = dao.deleteFavoritesStatement.acquire();
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } catch (Throwable e) {
                dao.database.endTransaction();
                dao.deleteFavoritesStatement.release(statement);
                throw e;
            }
            dao.database.endTransaction();
            dao.deleteFavoritesStatement.release(statement);
            this.activity.translations = this.activity.historyDatabase.translationDao().getFavorites();
        }
        Log.d("MYAPP227", "FINISH: deleteAllHistory_run");
    }
}
