/*
 * Exercises saving and listing translations end to end. The main screen translates through the
 * server started in setup and saves favourites. ListActivity shows either history or favourites,
 * chosen by its IsHistory extra, and its delete button asks for confirmation before clearing that
 * one list. Rows are seeded and read back through the DAO on the database's query executor, and
 * list contents are read from the ListView once the background load has filled it. Together the
 * tests show that a favourite is stored as its own row and left out of history.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.translation.TranslationRecord;
import app.translation.ui.history.HistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryListTest extends AppTestSupport {
    @Test
    public void favouriteFromMainScreenIsListedInFavouritesOnly() throws Exception {
        MainActivity main = launchMain(null);
        translate(main, "Good morning");
        ImageView heart = main.findViewById(R.id.imgFav);
        heart.performClick();
        // The heart switches to the filled drawable as soon as it is tapped; the favourite row is
        // then awaited because the save runs off the main thread.
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.add_fav_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(true).size() == 1);
        // Both lists show the entry, yet the history row has isFav false. So the favourite is
        // stored as a separate row beside the history row that the translation saved.
        assertEquals(Arrays.asList("Good morning|Buenos días"), shown(launchList(false)));
        assertEquals(Arrays.asList("Good morning|Buenos días"), shown(launchList(true)));
        assertFalse(rows(false).get(0).isFav);
    }

    @Test
    public void favouriteIsSavedOnceAndAgainOnlyAfterClearing() throws Exception {
        MainActivity main = launchMain(null);
        ImageView heart = main.findViewById(R.id.imgFav);
        translate(main, "Good morning");
        heart.performClick();
        // A second tap on the same translation must not store another favourite.
        heart.performClick();
        waitFor(() -> rows(true).size() == 1);
        main.findViewById(R.id.imgClearText).performClick();
        assertEquals(R.drawable.ic_heart_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // With both boxes empty the tap saves nothing and the heart stays outlined.
        heart.performClick();
        assertEquals(R.drawable.ic_heart_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
        translate(main, "Good night");
        heart.performClick();
        // Saves run one after another, so a duplicate would be stored before the second favourite.
        waitFor(() -> rows(true).size() >= 2);
        assertEquals(2, rows(true).size());
        // Favourites come back newest first, so the later "Good night" row is at index 0.
        assertEquals("Buenos noches", rows(true).get(0).outputText);
    }

    @Test
    public void historyListsItsRowsNewestFirstUnderItsHeader() throws Exception {
        // The rows are inserted out of time order and one of them is a favourite. The history list
        // must show cat 3000, book 2000, dog 1000, sorted by createAt descending and leaving out
        // house.
        insert(new TranslationRecord(0, "dog", "en", "perro", "es", false, 1000));
        insert(new TranslationRecord(0, "cat", "en", "gato", "es", false, 3000));
        insert(new TranslationRecord(0, "house", "en", "casa", "es", true, 4000));
        insert(new TranslationRecord(0, "book", "en", "libro", "es", false, 2000));
        // Holds the background load until the screen is laid out; the list must then be told.
        CountDownLatch gate = new CountDownLatch(1);
        // AsyncTask.execute runs its tasks one at a time, so this waiting task holds back anything
        // queued after it. The 5 second limit frees the queue even if countDown is never reached.
        AsyncTask.execute(() -> {
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        ListActivity list = launchList(true);
        // Lets the activity finish its layout while the load is still held.
        shadowOf(Looper.getMainLooper()).idle();
        gate.countDown();
        assertEquals(Arrays.asList("cat|gato", "book|libro", "dog|perro"), shown(list));
        assertEquals(list.getString(R.string.menu_history), ((TextView) list.findViewById(R.id.txtAppBarHeader)).getText().toString());
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);
    }

    @Test
    public void yesDeletesAllHistoryAndKeepsFavourites() throws Exception {
        deleteAll(true);
    }

    @Test
    public void yesDeletesAllFavouritesAndKeepsHistory() throws Exception {
        deleteAll(false);
    }

    @Test
    public void noDeletesNothing() throws Exception {
        insert(new TranslationRecord(0, "dog", "en", "perro", "es", false, 1000));
        ListActivity list = launchList(true);
        AlertDialog dialog = openDeleteDialog(list);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the dialog's click handling. The FutureTask is queued after it on the same
        // serial executor and completes only after earlier queued work, such as a delete, has run,
        // so the checks below would see that work's effect.
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.execute(queued);
        queued.get();
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());
        assertEquals(Arrays.asList("dog|perro"), shown(list));
        assertEquals(1, rows(false).size());
    }

    private void deleteAll(boolean history) throws Exception {
        insert(new TranslationRecord(0, "dog", "en", "perro", "es", false, 1000));
        insert(new TranslationRecord(0, "cat", "en", "gato", "es", true, 2000));
        // One history row (dog) and one favourite (cat) are seeded, so the test can show that only
        // the opened list is emptied.
        ListActivity list = launchList(history);
        assertEquals(list.getString(history ? R.string.menu_history : R.string.menu_fav), ((TextView) list.findViewById(R.id.txtAppBarHeader)).getText().toString());
        AlertDialog dialog = openDeleteDialog(list);
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(list.getString(history ? R.string.confirm_delete_history_title : R.string.confirm_delete_favorites_title), shadow.getTitle().toString());
        assertEquals(list.getString(history ? R.string.confirm_delete_history : R.string.confirm_delete_favorites), shadow.getMessage().toString());
        // The neutral button is the confirming one, the yes of the test names.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(history ? R.string.delete_all_history_success : R.string.delete_all_fav_success), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        // rows takes a favourites flag, so rows(!history) reads the list that was just deleted and
        // rows(history) reads the other list, which keeps its single row.
        waitFor(() -> rows(!history).isEmpty());
        assertEquals(1, rows(history).size());
    }

    private static AlertDialog openDeleteDialog(ListActivity list) {
        list.findViewById(R.id.imgDeleteMain).performClick();
        // The last dialog shown is the delete confirmation, cast because it is built as an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The rows the list view shows, as "input|output", once the load has reached it. */
    private static List<String> shown(ListActivity list) throws Exception {
        ListView view = list.historyListView;
        // Waits for at least one child, so it cannot confirm an empty list; only the rows laid out
        // as children of the ListView are read.
        waitFor(() -> view.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i).findViewById(R.id.inputText)).getText() + "|" + ((TextView) view.getChildAt(i).findViewById(R.id.outputText)).getText());
        }
        return texts;
    }
}
