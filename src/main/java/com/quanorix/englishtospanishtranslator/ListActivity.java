/*
 * Shows either the translation history or the favourites, chosen by the "IsHistory" intent extra,
 * under a banner ad with a delete-all button. onCreate builds the views and an adapter, then
 * starts LoadHistoryTask, which reads the chosen list from the Room database on a worker thread
 * and puts the rows into the adapter on the UI thread. The delete button logs an analytics event
 * and opens a confirmation dialog whose Yes and No listeners receive this activity. Failures are
 * reported through logException as a toast and a debug log line.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.translation.CancelClickListener;
import app.translation.DeleteAllDataListener;
import app.translation.TranslationHistoryAdapter;
import app.translation.TranslationRecord;
import app.translation.ui.history.HistoryFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ListActivity extends AppCompatActivity {
    public Context appContext;
    public FirebaseAnalytics analytics;

    public AdView adView;
    
    /**
     * True selects history and false selects favourites. onCreate overwrites this default from the
     * intent extra.
     */
    public boolean showHistory = true;
    public AlertDialog.Builder confirmDialogBuilder;
    public ListView historyListView;
    public TranslationHistoryDatabase historyDatabase;
    public List<TranslationRecord> translations;
    public TranslationHistoryAdapter historyAdapter;

    public ListActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup goes to logException instead of crashing the activity, but
        // every step after the failing one is then skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.list_activity);
            // The activity itself, not the application context. The AlertDialog builder below
            // needs an activity context to show a window.
            appContext = this;
            analytics = FirebaseAnalytics.getInstance(this);
            historyDatabase = TranslationHistoryDatabase.getInstance(appContext);
            showHistory = getIntent().getExtras().getBoolean("IsHistory");
            // The completion listener does nothing, so the ad request below goes out without
            // waiting for initialisation to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }

            });
            adView = findViewById(R.id.adViewHistoryFav);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            adView.loadAd(adRequest);
            // Adds the fragment only on first creation. After recreation the fragment manager
            // restores the existing one, and adding again would stack a second copy.
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container, new HistoryFragment());
                fragmentTransaction.commit();
            }
            historyListView = findViewById(R.id.listViewTranslationsHistory);
            final ImageView mainDeleteButton = findViewById(R.id.imgDeleteMain);
            final TextView textViewMainMenuItem = findViewById(R.id.txtAppBarHeader);
            // The adapter starts with whatever translations holds now. LoadHistoryTask replaces
            // its items once the query finishes.
            this.historyAdapter = new TranslationHistoryAdapter(appContext, translations);
            historyListView.setAdapter(historyAdapter);
            mainDeleteButton.setOnClickListener(
                    new android.view.View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            Log.d("MYAPP227", "START: clickMainDelete **********");
                            // Each analytics call has its own try, so a logging failure still lets
                            // the confirmation dialog open.
                            if (showHistory) {
                                try {
                                    analytics.logEvent("DeleteAllHistory",null);
                                } catch (Exception e) {
                                    logException(e);
                                }
                            } else {
                                try {
                                    analytics.logEvent("DeleteAllFavorites",null);
                                } catch (Exception e) {
                                    logException(e);
                                }
                            }
                            Log.d("MYAPP227", "START: showTTSInstallationDialog");
                            try
                            {
                                confirmDialogBuilder = new AlertDialog.Builder(appContext);
                                if (showHistory) {
                                    confirmDialogBuilder.setTitle(R.string.confirm_delete_history_title);
                                    confirmDialogBuilder.setMessage(R.string.confirm_delete_history);
                                } else {
                                    confirmDialogBuilder.setTitle(R.string.confirm_delete_favorites_title);
                                    confirmDialogBuilder.setMessage(R.string.confirm_delete_favorites);
                                }
                                // The dialog can't be dismissed with back or an outside tap, so it
                                // closes only through Yes or No.
                                confirmDialogBuilder.setCancelable(false);
                                confirmDialogBuilder.setNeutralButton("Yes", new DeleteAllDataListener(ListActivity.this));
                                confirmDialogBuilder.setNegativeButton("No", new CancelClickListener(ListActivity.this));
                                AlertDialog alertDialog = confirmDialogBuilder.create();
                                alertDialog.show();
                            }
                            catch (Exception e)
                            {
                                // Reporting the failure is wrapped separately, so an error while
                                // reporting still lets logException(e) run after it.
                                try {
                                    Log.d("MYAPP227", e.getMessage());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Exception String", e.toString());
                                    analytics.logEvent("showTTSInstallationDialog_Ex",bundle);
                                } catch (Exception loggingError) {
                                    logException(loggingError);
                                }
                                logException(e);
                            }
                            Log.d("MYAPP227", "FINISH: showTTSInstallationDialog");
                            Log.d("MYAPP227", "FINISH: clickMainDelete **********");
                        }
                    }
            );
            if (showHistory) {
                textViewMainMenuItem.setText(getString(R.string.menu_history));
            } else {
                textViewMainMenuItem.setText(getString(R.string.menu_fav));
            }
            Log.d("MYAPP227", "START: getTranslationHistory");
            try {
                // A new task per load, because an AsyncTask instance can be executed only once. It
                // must be started from the UI thread, as it is here.
                LoadHistoryTask loadHistoryTask = new LoadHistoryTask();
                loadHistoryTask.execute();
            } catch (Exception e) {
                logException(e);
            }
            Log.d("MYAPP227", "FINISH: getTranslationHistory");
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Loads the chosen list in the background and hands it to the adapter on the UI thread, where
     * the list view is told to show the new rows.
     */
    public class LoadHistoryTask extends AsyncTask<Void,Integer,Void> {

        LoadHistoryTask() {
        }

        @Override
        public Void doInBackground(Void... args) {
            // Runs on a worker thread, because Room rejects queries on the main thread by default.
            // The result goes into the shared translations field, which onPostExecute reads.
            Log.d("MYAPP227", "START: doInBackground");
            if (showHistory) {
                translations = historyDatabase.translationDao().getHistory();
            } else {
                translations = historyDatabase.translationDao().getFavorites();
            }
            historyAdapter.inflater = LayoutInflater.from(appContext);
            Log.d("MYAPP227", "FINISH: doInBackground");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns. The adapter gets the new list,
            // and notifyDataSetChanged makes the ListView rebuild its rows.
            historyAdapter.items = translations;
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toast text joins the message and toString. For example, new IllegalStateException("x") gives
     * "x :: java.lang.IllegalStateException: x". The log line adds the full stack trace.
     */
    public void logException(Exception ex) {
        showToast(ex.getMessage() + " :: " + ex.toString());
        String message = ex.toString();
        Log.d("MYAPP227", "********** EXCEPTION ********** :: " + message + "::" + Log.getStackTraceString(ex));
    }

    public final void showToast(String message) {
        // Uses the application context, so the toast can be shown from any of the listeners above.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }


}
