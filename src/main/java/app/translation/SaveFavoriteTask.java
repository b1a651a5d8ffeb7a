/*
 * Background job that saves the activity's current input, languages and translation as a favorite
 * row. The fields are read when run executes, not when the task is built.
 */
package app.translation;

import com.quanorix.englishtospanishtranslator.MainActivity;

public class SaveFavoriteTask implements Runnable {
    public final MainActivity activity;

    public SaveFavoriteTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TranslationRecord record = new TranslationRecord(activity.inputContent, activity.sourceLanguageCode, activity.pendingText, activity.targetLanguageCode, true);
        this.activity.historyDatabase.translationDao().insert(record);
    }
}
