package app.translation;

/**
 * One row of the translationHistory table: a translation with its two languages, whether it is a
 * favorite, and when it was saved.
 */
public class TranslationRecord {
    public long id;
    public String inputText;
    public String inputLang;
    public String outputText;
    public String outputLang;
    public boolean isFav;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis for a new row.
     */
    public long createAt;

    /**
     * Non-favorite new row.
     */
    public TranslationRecord(String inputText, String inputLang, String outputText, String outputLang) {
        this(inputText, inputLang, outputText, outputLang, false);
    }

    /**
     * A new row: id 0 lets the database assign one, and createAt is the current time.
     */
    public TranslationRecord(String inputText, String inputLang, String outputText, String outputLang, boolean isFav) {
        this(0, inputText, inputLang, outputText, outputLang, isFav, System.currentTimeMillis());
    }

    /**
     * Keeps every value as given; tests pass fixed createAt values such as 1000 and 3000 to
     * control the list order.
     */
    public TranslationRecord(long id, String inputText, String inputLang, String outputText, String outputLang, boolean isFav, long createAt) {
        this.id = id;
        this.inputText = inputText;
        this.inputLang = inputLang;
        this.outputText = outputText;
        this.outputLang = outputLang;
        this.isFav = isFav;
        this.createAt = createAt;
    }
}
