package com.quanorix.englishtospanishtranslator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.translation.TranslationRecord;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest extends AppTestSupport {
    @Test
    public void typedTextIsTranslatedAndSavedToHistory() throws Exception {
        MainActivity activity = launchMain(null);
        activity.inputText.setText("Good morning, my friend.");
        activity.findViewById(R.id.btnTranslate).performClick();
        waitFor(() -> activity.outputText.getText().length() > 0);
        assertEquals("Buenos días, mi amigo.", activity.outputText.getText().toString());
        waitFor(() -> rows(false).size() == 1);
        List<TranslationRecord> rows = rows(false);
        assertEquals("Good morning, my friend.", rows.get(0).inputText);
        assertEquals("Buenos días, mi amigo.", rows.get(0).outputText);
        assertEquals("en", rows.get(0).inputLang);
        assertEquals("es", rows.get(0).outputLang);
        assertEquals(false, rows.get(0).isFav);
    }
}
