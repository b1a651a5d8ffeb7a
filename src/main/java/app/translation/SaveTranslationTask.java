/*
 * Background job that stores the activity's current input, languages and translation through the
 * DAO. It uses the record constructor without a favorite flag, unlike SaveFavoriteTask.
 */
package app.translation;

import com.quanorix.englishtospanishtranslator.MainActivity;

public class SaveTranslationTask implements Runnable {
    public final MainActivity activity;

    public SaveTranslationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TranslationRecord record = new TranslationRecord(activity.inputContent, activity.sourceLanguageCode, activity.pendingText, activity.targetLanguageCode);
        this.activity.historyDatabase.translationDao().insert(record);
    }
}
