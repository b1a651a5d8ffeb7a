/*
 * Confirm-button handler for the delete-all dialog on the list screen. It queues a
 * DeleteAllDataTask, shows a history or favorites success message according to the activity's
 * showHistory flag, then closes the screen.
 */
package app.translation;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.quanorix.englishtospanishtranslator.ListActivity;
import com.quanorix.englishtospanishtranslator.R;

public class DeleteAllDataListener implements DialogInterface.OnClickListener {
    public final ListActivity activity;

    public DeleteAllDataListener(ListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        Log.d("MYAPP227", "START: deleteAllData");
        try {
            // The task goes to AsyncTask's shared background executor, so the toast and finish()
            // below run right after queuing, not after the rows are gone.
            AsyncTask.execute(new DeleteAllDataTask(activity));
            if (activity.showHistory) {
                activity.showToast(activity.getString(R.string.delete_all_history_success));
            } else {
                activity.showToast(activity.getString(R.string.delete_all_fav_success));
            }
            activity.finish();
        } catch (Exception e) {
            activity.logException(e);
        }
        Log.d("MYAPP227", "FINISH: deleteAllData");
    }
}
