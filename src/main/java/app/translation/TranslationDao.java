package app.translation;

import java.util.List;

/**
 * Data access for the translationHistory table; TranslationHistoryDao implements it.
 */
public interface TranslationDao {
    void insert(TranslationRecord record);

    List<TranslationRecord> getHistory();

    /**
     * Rows with isFav set; the tests read them newest first.
     */
    List<TranslationRecord> getFavorites();
}
