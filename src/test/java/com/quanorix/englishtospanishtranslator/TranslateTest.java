/*
 * Drives MainActivity under Robolectric through each way text reaches translation: typing, pasting
 * from the clipboard, a share intent and speech recognition, plus the empty-input, offline and
 * server-error paths. Each test gets an activity from launchMain, acts on its views or fields,
 * then checks inputText, outputText, toasts or saved history rows. The expected Spanish matches
 * TranslationServer's word-by-word list. Where a result arrives later, the test hands waitFor a
 * condition on the output, a toast or the rows before asserting.
 */
package com.quanorix.englishtospanishtranslator;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.translation.TranslationRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest extends AppTestSupport {
    @Test
    public void typedTextIsTranslatedAndSavedToHistory() throws Exception {
        MainActivity activity = launchMain(null);
        translate(activity, "Good morning, my friend.");
        assertEquals("Buenos días, mi amigo.", activity.outputText.getText().toString());
        // History is checked through waitFor on a row count of exactly 1, not straight after
        // translate, while the output text above is asserted at once.
        waitFor(() -> rows(false).size() == 1);
        List<TranslationRecord> rows = rows(false);
        assertEquals("Good morning, my friend.", rows.get(0).inputText);
        assertEquals("Buenos días, mi amigo.", rows.get(0).outputText);
        assertEquals("en", rows.get(0).inputLang);
        assertEquals("es", rows.get(0).outputLang);
        assertEquals(false, rows.get(0).isFav);
    }

    @Test
    public void runsOfSpacesCollapseAndSentencesAreJoined() throws Exception {
        MainActivity activity = launchMain(null);
        translate(activity, "Good    morning.  I love   the dog.");
        assertEquals("Good morning. I love the dog.", activity.inputText.getText().toString());
        assertEquals("Buenos días. Yo amo el perro.", activity.outputText.getText().toString());
    }

    @Test
    public void textLongerThanMaxTextLengthIsCut() throws Exception {
        MainActivity activity = launchMain(null);
        // The limit is set on the field after launch and before translating. With 10 characters,
        // "hello friend, good night" keeps h, e, l, l, o, the space and f, r, i, e, so the cut
        // text is "hello frie". The server knows hello (hola) but not frie, which passes through
        // unchanged.
        activity.maxTextLength = 10;
        translate(activity, "hello friend, good night");
        assertEquals("hello frie", activity.inputText.getText().toString());
        assertEquals("hola frie", activity.outputText.getText().toString());
    }

    @Test
    public void emptyInputOrNoNetworkSendsNoRequest() {
        MainActivity activity = launchMain(null);
        // Clicking with empty input must give only the mandatory-input toast.
        activity.findViewById(R.id.btnTranslate).performClick();
        assertEquals(activity.getString(R.string.mandatoryinputtext), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting both mobile and Wi-Fi network info to null leaves the shadowed
        // ConnectivityManager with no network. The second click, now with text, must therefore
        // stop at the no-internet toast and leave the output empty.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity.inputText.setText("hello");
        activity.findViewById(R.id.btnTranslate).performClick();
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.outputText.getText().toString());
    }

    @Test
    public void serverErrorShowsRetryMessageAndKeepsTheOutput() throws Exception {
        // commit() writes the preference synchronously before the activity is launched. The
        // replaced path gives a URL for which the local HttpServer has no context, so it answers
        // 404 instead of a translation.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("TranslateEndpoint", server.url().replace("translate_a/single", "missing")).commit();
        MainActivity activity = launchMain(null);
        // The output is seeded so the test can show that a failed request leaves the earlier text
        // in place.
        activity.outputText.setText("earlier");
        activity.inputText.setText("hello");
        activity.findViewById(R.id.btnTranslate).performClick();
        String retry = activity.getString(R.string.erroroccuredpleasetryagain);
        // The retry toast appears only after the request fails, so the test waits for it instead
        // of checking at once.
        waitFor(() -> retry.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("earlier", activity.outputText.getText().toString());
    }

    @Test
    public void pasteAndTranslateTakesTheClipboard() throws Exception {
        MainActivity activity = launchMain(null);
        // With nothing on the clipboard, the first click only shows a toast; showedToast looks
        // through every toast shown so far, not only the latest.
        activity.findViewById(R.id.btnPasteAndTranslate).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.nodatainclipboard)));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a space at each end, and the expected input is the trimmed "thank you". The
        // server maps thank to gracias and you to tú.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", " thank you "));
        activity.findViewById(R.id.btnPasteAndTranslate).performClick();
        waitFor(() -> activity.outputText.getText().length() > 0);
        assertEquals("thank you", activity.inputText.getText().toString());
        assertEquals("gracias tú", activity.outputText.getText().toString());
    }

    @Test
    public void sharedTextIsTranslatedOnStart() throws Exception {
        // An ACTION_SEND intent with text/plain and EXTRA_TEXT goes to launchMain, and the output
        // is expected without any click: my gives mi and house gives casa.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "my house");
        MainActivity activity = launchMain(share);
        waitFor(() -> activity.outputText.getText().length() > 0);
        assertEquals("mi casa", activity.outputText.getText().toString());
    }

    @Test
    public void micAsksForThePermissionThenTranslatesTheResult() throws Exception {
        MainActivity activity = launchMain(null);
        ShadowActivity shadow = shadowOf(activity);
        // Without RECORD_AUDIO granted, the first click must request it. Robolectric records that
        // request both as the last requested permission and as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS.
        activity.findViewById(R.id.imgMic).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());

        // Once the permission is granted, the second click must start speech recognition in en-US
        // instead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.imgMic).performClick();
        ShadowActivity.IntentForResult recognise = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.intent.getAction());
        assertEquals("en-US", recognise.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates are returned, and the expected input is the first, "good night", with a
        // full stop added. Good and night translate separately to buenos and noches, so the output
        // is "buenos noches.".
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good night", "could night")));
        shadow.receiveResult(recognise.intent, Activity.RESULT_OK, result);
        waitFor(() -> activity.outputText.getText().length() > 0);
        assertEquals("good night.", activity.inputText.getText().toString());
        assertEquals("buenos noches.", activity.outputText.getText().toString());
    }
}
