/*
 * Tests the main screen's text tools: reading aloud through TextToSpeech, the reading ad card, the
 * install prompt when the speech engine is absent, copy, clear, share and the language swap. Each
 * test launches MainActivity through AppTestSupport, optionally after registering the engine
 * package. It then clicks the tool icons and checks the Robolectric shadows for spoken text,
 * dialogs, toasts, clipboard contents and started intents. The swap tests also translate through
 * the server started in setup, to show that the translation direction follows the labels.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestSupport {
    /**
     * The engine package must be registered before launch; with tts false the activity starts
     * without it, and reading shows the install dialog.
     */
    private MainActivity launch(boolean tts) {
        if (tts) {
            installTtsEngine();
        }
        return launchMain(null);
    }

    private void installTtsEngine() {
        // A PackageInfo carrying only the package name is enough for the activity to find the
        // engine installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.tts";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void readAloudSpeaksEachBoxInItsLocaleAndShowsTheReadingAd() {
        MainActivity activity = launch(true);
        // Ads are switched on after launch, since the shared setup turns them off; tapping a
        // speaker then shows the reading ad card.
        MainActivity.adsEnabled = true;
        activity.showReadingTextAd = true;
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        activity.inputText.setText("Good morning");
        activity.outputText.setText("Buenos días");
        click(activity, R.id.imgSpeakerInputText);
        assertEquals("Good morning", tts.getLastSpokenText());
        // Each box is spoken in its own locale: the input in en-US and the output in es-ES.
        assertEquals(new Locale("en", "US"), tts.getCurrentLanguage());
        click(activity, R.id.imgSpeakerOutputText);
        assertEquals("Buenos días", tts.getLastSpokenText());
        assertEquals(new Locale("es", "ES"), tts.getCurrentLanguage());
        View card = activity.findViewById(R.id.card_ads);
        assertEquals(View.VISIBLE, card.getVisibility());
        click(activity, R.id.btnCloseReadingText);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void aTapWhileSpeakingStopsTheSpeech() {
        MainActivity activity = launch(true);
        // This TextToSpeech always reports that it is speaking, so the next tap takes the stop
        // branch instead of speaking; the null listener means no init callback.
        activity.tts = new TextToSpeech(activity, null) {
            @Override
            public boolean isSpeaking() {
                return true;
            }
        };
        activity.outputText.setText("Buenos días");
        click(activity, R.id.imgSpeakerOutputText);
        assertTrue(shadowOf(activity.tts).isStopped());
        // Nothing was spoken, so the tap stopped the speech without speaking again.
        assertNull(shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void closingTheScreenShutsTheSpeechEngineDown() {
        installTtsEngine();
        // Running the activity through setup and then destroy checks that its teardown shuts the
        // engine down.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertTrue(shadowOf(activity.tts).isShutdown());
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as the dismissal or the intent
        // start, before the caller checks the result.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void readingWithNoTtsEngineShowsTheInstallDialogAndYesOpensTheStorePage() {
        MainActivity activity = launch(false);
        click(activity, R.id.imgSpeakerInputText);
        assertEquals(app.getString(R.string.google_tts_install), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // No closes the dialog and starts nothing.
        assertFalse(press(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.imgSpeakerInputText);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.google.android.tts", shadowOf(activity).getNextStartedActivity().getDataString());
        // Nothing handles market:// but the browser handles the web store page.
        String web = app.getString(R.string.playStoreUrl) + "com.google.android.tts";
        shadowOf((android.app.Application) app).checkActivities(true);
        // An empty ResolveInfo is enough to make the web URL resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        click(activity, R.id.imgSpeakerInputText);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyPutsTheTrimmedTextOnTheClipboard() {
        MainActivity activity = launch(false);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService("clipboard");
        // The padding on both sides shows that copy trims the text before placing it on the
        // clipboard; the output's copy button does the same.
        activity.inputText.setText("  Good morning ");
        activity.outputText.setText(" Buenos días  ");
        click(activity, R.id.imgCopyInputBox);
        assertEquals("Good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copytoclipboardmessage), toast());
        click(activity, R.id.imgCopy);
        assertEquals("Buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearEmptiesBothBoxesStopsSpeechAndResetsTheHeart() {
        MainActivity activity = launch(true);
        // Both clear buttons are checked from the same state: text in both boxes, a filled heart
        // and speech started from the output.
        for (int id : new int[]{R.id.imgClearText, R.id.imgClearTextO}) {
            activity.inputText.setText("Good morning");
            activity.outputText.setText("Buenos días");
            activity.favoriteIcon.setImageResource(R.drawable.ic_heart);
            click(activity, R.id.imgSpeakerOutputText);
            click(activity, id);
            assertEquals("", activity.inputText.getText().toString());
            assertEquals("", activity.outputText.getText().toString());
            assertTrue(shadowOf(activity.tts).isStopped());
            assertEquals(R.drawable.ic_heart_outline, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shareSendsTheOutputTextToAnyAppWhatsAppOrMessenger() {
        MainActivity activity = launch(false);
        activity.outputText.setText("Buenos días");
        int[] ids = {R.id.imgShare, R.id.imgWhatsApp, R.id.imgFacebook};
        // The general share button uses null, which leaves the choice of app to the chooser; the
        // other two buttons name fixed packages.
        String[] packages = {null, "com.whatsapp", "com.facebook.orca"};
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Buenos días", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(packages[i], send.getPackage());
        }
    }

    @Test
    public void sharingWithEmptyOutputSendsNothing() {
        MainActivity activity = launch(false);
        // Whitespace-only output counts as empty, so each share button shows the nodatatoshare
        // toast and starts no intent.
        activity.outputText.setText("  ");
        for (int id : new int[]{R.id.imgShare, R.id.imgWhatsApp, R.id.imgFacebook}) {
            click(activity, id);
            assertEquals(app.getString(R.string.nodatatoshare), toast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static void assertPair(MainActivity activity, String primary, String secondary) {
        assertEquals(primary, activity.primaryLanguageText.getText().toString());
        assertEquals(secondary, activity.secondaryLanguageText.getText().toString());
        // The hints are built from the labels, e.g. "Enter Spanish text" and "English translation"
        // after one swap.
        assertEquals("Enter " + primary + " text", activity.inputText.getHint().toString());
        assertEquals(secondary + " translation", activity.outputText.getHint().toString());
    }

    @Test
    public void swapTradesTheLabelsHintsAndTranslationDirection() throws Exception {
        MainActivity activity = launch(false);
        click(activity, R.id.imgSwap);
        assertPair(activity, "Spanish", "English");
        // After one swap the text is sent as Spanish to English, so "hola amigo" comes back as
        // "hello friend".
        translate(activity, "hola amigo");
        assertEquals("hello friend", activity.outputText.getText().toString());
    }

    @Test
    public void swapTwiceRestoresThePairAndTheDirection() throws Exception {
        MainActivity activity = launch(false);
        click(activity, R.id.imgSwap);
        click(activity, R.id.imgSwap);
        // Two swaps restore English to Spanish, both on screen and in the translation request.
        assertPair(activity, "English", "Spanish");
        translate(activity, "Good morning");
        assertEquals("Buenos días", activity.outputText.getText().toString());
    }
}
