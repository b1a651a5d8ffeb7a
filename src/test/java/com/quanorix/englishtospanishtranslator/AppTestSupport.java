package com.quanorix.englishtospanishtranslator;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.translation.TranslationHistoryDao;
import app.translation.TranslationRecord;

import translation.server.TranslationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as AppStart does (providers, stand-in translation server, endpoint setting) and
 * waits for callbacks that come back through the main looper.
 */
public abstract class AppTestSupport {
    protected Context app;
    protected TranslationServer server;

    @Before
    public void startApp() throws Exception {
        // Static state lives on between tests; the database must open in this test's data folder.
        TranslationHistoryDatabase.instance = null;
        // Off for every launch; ad tests turn it on afterwards.
        MainActivity.adsEnabled = false;
        AppStart.installProviders();
        app = RuntimeEnvironment.getApplication();
        server = TranslationServer.start();
        // Same preference file and key as AppStart; commit writes the value before any activity
        // reads it.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("TranslateEndpoint", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity launchMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected ListActivity launchList(boolean isHistory) {
        Intent intent = new Intent(app, ListActivity.class).putExtra("IsHistory", isHistory);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    /** Types the text into the input box, taps Translate and waits for the output. */
    protected static void translate(MainActivity activity, String text) throws InterruptedException {
        // Cleared first, so the wait below sees the new translation rather than the previous one.
        activity.outputText.setText("");
        activity.inputText.setText(text);
        activity.findViewById(R.id.btnTranslate).performClick();
        waitFor(() -> activity.outputText.getText().length() > 0);
    }

    /** History (or favourite) rows, read off the main thread as Room requires. */
    protected static List<TranslationRecord> rows(boolean favorites) {
        TranslationHistoryDao dao = dao();
        try {
            // Any failure, the query's own included, surfaces as an AssertionError.
            return TranslationHistoryDatabase.queryExecutor.submit(() -> favorites ? dao.getFavorites() : dao.getHistory()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void insert(TranslationRecord record) throws Exception {
        // get waits, so the row exists before the activity under test loads its list.
        TranslationHistoryDatabase.queryExecutor.submit(() -> dao().insert(record)).get();
    }

    private static TranslationHistoryDao dao() {
        // getInstance opens a fresh database here because startApp cleared the instance.
        return (TranslationHistoryDao) TranslationHistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).translationDao();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper each round so that posted callbacks can run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a success on the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
