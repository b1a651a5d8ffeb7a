/*
 * Completion handler that applies the remote config values on the activity only when the task
 * succeeded. The task's Boolean result is never read, and a failed task leaves the activity
 * unchanged.
 */
package app.translation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanorix.englishtospanishtranslator.MainActivity;

public class ShowAdOnSuccessListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;

    public ShowAdOnSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            this.activity.setRemoteConfigValues();
        }
    }
}
