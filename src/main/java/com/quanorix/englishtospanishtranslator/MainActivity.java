/*
 * Drives the main screen of a two-language translator. Text arrives from the input box, the
 * clipboard, speech recognition or a plain-text share intent. It is trimmed, its space runs are
 * collapsed and it is cut to the length limit before doTranslation sends it to an HTTP endpoint.
 * The joined translated segments are shown and handed to a background save task. Shared fields
 * link the steps: inputContent carries the text and setLanguageAndLocale sets the source and
 * target codes. Every copy, clear, share, swap and favorite counts as an operation. The count
 * lives in preferences, and with the remote-config flags and install age it decides when banner,
 * interstitial and reading ads appear.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.translation.AdsInitListener;
import app.translation.InterstitialAdCallback;
import app.translation.ShowAdOnSuccessListener;
import app.translation.DrawerItemSelectedListener;
import app.translation.SaveFavoriteTask;
import app.translation.SaveTranslationTask;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.kobakei.ratethisapp.RateThisApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Package of the text-to-speech engine this screen depends on. onCreate probes for it to
     * decide whether speech is available, the TextToSpeech instance is bound to it, and the
     * install dialog uses it to build the store link.
     */
    public String ttsPackageName = "com.google.android.tts";
    /**
     * Becomes true only when onCreate finds the engine package and creates the TextToSpeech
     * instance. While it is false, speakText shows the install dialog instead of speaking.
     */
    public boolean ttsInitialized = false;
    /**
     * Working copy of the text to translate. sanitizeInputText and getTextFromClipboard write it,
     * translateText may shorten it, and doTranslation URL-encodes it as the query.
     */
    public String inputContent;
    public Context appContext;
    /**
     * Source and target codes for the translation URL. setLanguageAndLocale fills both from the
     * primary and secondary codes, depending on which label is currently on the left.
     */
    public String sourceLanguageCode;
    public String targetLanguageCode;
    /**
     * Locales matching the current direction. The speaker icons pass them to speakText, and the
     * mic builds its recognizer language tag from inputLocale.
     */
    public Locale inputLocale, outputLocale;
    public ClipboardManager clipboard;
    public AppBarConfiguration appBarConfiguration;
    public TextView inputText, outputText, primaryLanguageText, secondaryLanguageText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Language and country codes read from string resources in onCreate; setLanguageAndLocale
     * pairs them into locales.
     */
    public String primaryLanguageCode, primaryCountryCode, secondaryLanguageCode, secondaryCountryCode;
    public TextToSpeech tts;
    public ImageView favoriteIcon;
    /**
     * Set after the first successful save of the current output, so repeated taps on the heart do
     * not queue more saves; clearText resets it.
     */
    public boolean isFavorite = false;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Defaults used until setRemoteConfigValues replaces the first three. opsCount mirrors the
     * "TotalOpsVar" preference, and maxTextLength bounds both the input filter and the truncation
     * in translateText.
     */
    public int opsCount = 0, daysToShowAds = 30, totalOpsToShowAd = 999, maxTextLength = 499;
    public AdView bannerAd,customDialogAd;
    /**
     * Remote-config switches; each ad kind also needs adsEnabled to be true before it is shown.
     */
    public boolean showBannerAds = false, showInterstitialAds = false, showReadingTextAd = false;
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;
    public InterstitialAd interstitialAd;
    /**
     * Result of the last isInternetConnected call; that method resets it to false before probing,
     * so a failed probe leaves it false.
     */
    public boolean internetConnected;
    public TranslationHistoryDatabase historyDatabase;
    public CardView adsCard;
    public AppEventsLogger facebookLogger;
    /**
     * Static, so every instance of the activity sees the same value; setAdVisibilityByInstallDate
     * recomputes it from the install age.
     */
    public static boolean adsEnabled;
    /**
     * Joined text of the last successful translation; onSuccess sets it and shows it just before
     * starting SaveTranslationTask with this activity.
     */
    public String pendingText = "";


    /**
     * Returns true only when the permission is granted right now. A denial, or an exception (which
     * is reported and toasted), yields false.
     */
    public final boolean hasPermission(String permission) {
        Log.d("MYAPP227", "START: checkPermission");
        try {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            reportError("checkPermission_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: checkPermission");
        return false;
    }

    /**
     * Appends this app's package name and a referrer parameter to the store URL prefix from
     * resources. The referrer value is percent-encoded (%3D is "=", %26 is "&") so its inner pairs
     * stay inside one query parameter.
     */
    public final String getShareAppUrl() {
        return getString(R.string.playStoreUrl) + getPackageName() + "&referrer=utm_source%3DInAppShare%26utm_medium%3DInAppShare%26utm_term%3DInAppShare";
    }

    /**
     * Reads the stored operation counter, 0 when the key has never been written. On an exception
     * it reports the error and returns -1 instead of throwing.
     */
    public final int getNumberOfOps() {
        Log.d("MYAPP227", "START: getNumberOfOps");
        int numberOfOps;
        try {
            numberOfOps = prefs.getInt("TotalOpsVar", 0);
        } catch (Exception e) {
            reportError("getNumberOfOps_Ex", e);
            numberOfOps = -1;
        }
        Log.d("MYAPP227", "FINISH: getNumberOfOps::" + numberOfOps);
        return numberOfOps;
    }

    /**
     * inputContent is cleared first, so every path except a readable plain-text or HTML clip
     * leaves it empty. In that case only the first clip item is used, trimmed; an empty clipboard
     * or another MIME type only shows a toast.
     */
    public final void getTextFromClipboard() {
        Log.d("MYAPP227", "START: getTextFromClipBoard");
        try {
            inputContent = "";
            if (!clipboard.hasPrimaryClip()) {
                showToast(getString(R.string.nodatainclipboard));
            } else if (clipboard.getPrimaryClipDescription().hasMimeType("text/plain") || clipboard.getPrimaryClipDescription().hasMimeType("text/html")) {
                inputContent = clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim();
            } else {
                showToast(getString(R.string.nodatainclipboard));
            }
        } catch (Exception e) {
            reportError("getTextFromClipBoard_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: getTextFromClipBoard");
    }

    /**
     * Common sink for the catch blocks: shows the message and exception text in a toast and logs
     * the full stack trace.
     */
    public void handleException(Exception e) {
        showToast(e.getMessage() + " :: " + e.toString());
        Log.d("MYAPP227", "********** EXCEPTION ********** :: " + e.toString() + "::" + Log.getStackTraceString(e));
    }

    /**
     * Counts the device online when either the mobile or the Wi-Fi network reports CONNECTED. Both
     * results are written to the field before returning, and an exception leaves them false.
     */
    public boolean isInternetConnected() {
        Log.d("MYAPP227", "START: isInternetConnected");
        boolean connected;
        try {
            connected = false;
            internetConnected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            // Either network type may be missing on a device
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connected = true;
            }
            internetConnected = connected;
        } catch (Exception e) {
            reportError("isInternetConnected_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: isInternetConnected");
        return internetConnected;
    }

    /**
     * Requests a new interstitial only while none is held, so repeated calls after every operation
     * do not stack requests. The result arrives later through InterstitialLoadCallback, which
     * stores it in interstitialAd.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest, new InterstitialLoadCallback(this));
        }
    }

    /**
     * Keeps a loaded interstitial in the activity and hands it the callback that reloads after a
     * dismissal.
     */
    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Activity whose interstitialAd field the load results are written into.
         */
        public final MainActivity mainActivity;

        public InterstitialLoadCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("MYAPP227", "onAdFailedToLoad ::" + loadAdError.getMessage());
            mainActivity.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            mainActivity.interstitialAd = ad;
            Log.d("MYAPP227", "onAdLoaded");
            mainActivity.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }
    }

    /**
     * Sends the same event name to Firebase Analytics and then the app-events logger. The inner
     * try keeps a failure in the second logger from being treated as an analytics failure; if
     * analytics throws, the second logger is skipped.
     */
    public final void logEvent(String eventName) {
        try {
            analytics.logEvent(eventName, null);
            try {
                facebookLogger.logEvent(eventName, null);
            } catch (Exception e) {
                handleException(e);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Logs the message and sends an analytics event named by the caller, with the exception's text
     * under the "Exception String" key. Every catch site uses its own event name, so reports can
     * be told apart.
     */
    public final void reportError(String eventName, Exception exception) {
        try {
            Log.d("MYAPP227", exception.getMessage());
            Bundle bundle = new Bundle();
            bundle.putString("Exception String", exception.toString());
            analytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Only stops the current utterance, so the engine stays bound and usable; the engine is shut
     * down in onDestroy.
     */
    public void releaseTts() {
        Log.d("MYAPP227", "START: releaseTts");
        try {
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception e) {
            reportError("releaseTts_Ex", e);
        }
        Log.d("MYAPP227", "FINISH: releaseTts");
    }

    /**
     * Asks for a single permission with request code 1. The call returns at once and the user's
     * answer comes later, so callers carry on without waiting for it.
     */
    public final void requestPermission(String permission) {
        Log.d("MYAPP227", "START: requestPermission");
        try {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        } catch (Exception e) {
            reportError("requestPermission_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: requestPermission");
    }

    /**
     * Reads the box, trims it and writes the cleaned text back, so the user sees exactly what will
     * be sent. For example, "  good   morning " becomes "good morning".
     */
    public final void sanitizeInputText() {
        Log.d("MYAPP227", "START: sanitizeTextToBeTranslated");
        try {
            inputContent = inputText.getText().toString().trim();
            // Each run of spaces collapses into one.
            inputContent = inputContent.replaceAll(" {2,}", " ");
            inputText.setText(inputContent);
        } catch (Exception e) {
            reportError("sanitizeTextToBeTranslated_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: sanitizeTextToBeTranslated");
    }

    public final void setAdVisibilityByInstallDate() {
        Log.d("MYAPP227", "START: setAdVisibilityAsPerNumberOfDaysToShowAds");
        // Reset before the calculation, so any failure in the try leaves ads off.
        adsEnabled = false;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            Date now = new Date();
            Date installDate = new Date(packageManager.getPackageInfo(getPackageName(), 0).firstInstallTime);
            Calendar nowCalendar = new GregorianCalendar();
            Calendar installCalendar = new GregorianCalendar();
            nowCalendar.setTime(now);
            installCalendar.setTime(installDate);
            // The difference between now and first install, in milliseconds, is divided by one day
            // and truncated. With daysToShowAds = 30, ads turn on from day 31.
            // For example, 30.9 days truncates to 30, which is not greater than 30.
            if (((int) (((nowCalendar.getTime().getTime() - installCalendar.getTime().getTime()) / DateUtils.DAY_IN_MILLIS))) > daysToShowAds) {
                adsEnabled = true;
            }
        } catch (Exception e) {
            reportError("setAdVisibilityAsPerNumberOfDaysToShowAds_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: setAdVisibilityAsPerNumberOfDaysToShowAds");
    }

    /**
     * The label on the left decides the direction. When it shows the primary language, primary is
     * the source; after a swap the secondary pair becomes the source. Language codes are
     * lowercased for Locale, and country codes are used as stored.
     */
    public final void setLanguageAndLocale() {
        Log.d("MYAPP227", "START: setLanguageAndLocale");
        try {
            if (primaryLanguageText.getText() == getString(R.string.primaryLanguageLongName)) {
                inputLocale = new Locale(primaryLanguageCode.toLowerCase(), primaryCountryCode);
                outputLocale = new Locale(secondaryLanguageCode.toLowerCase(), secondaryCountryCode);
                sourceLanguageCode = primaryLanguageCode;
                targetLanguageCode = secondaryLanguageCode;
            } else {
                inputLocale = new Locale(secondaryLanguageCode.toLowerCase(), secondaryCountryCode);
                outputLocale = new Locale(primaryLanguageCode.toLowerCase(), primaryCountryCode);
                sourceLanguageCode = secondaryLanguageCode;
                targetLanguageCode = primaryLanguageCode;
            }
        } catch (Exception e) {
            reportError("setLanguageAndLocale_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: setLanguageAndLocale");
    }

    /**
     * Writes the counter with commit, which saves synchronously before returning.
     */
    public final void setNumberOfOpsInPrefs(int numberOfOps) {
        Log.d("MYAPP227", "START: setNumberOfOpsInSharedPreference");
        try {
            prefsEditor = prefs.edit();
            prefsEditor.putInt("TotalOpsVar", numberOfOps);
            prefsEditor.commit();
        } catch (Exception e) {
            reportError("setNumberOfOpsInSharedPreference_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: setNumberOfOpsInSharedPreference");
    }

    /**
     * The first filter applies the current maxTextLength (499 by default), so the box has a limit
     * even if reading the remote values throws. Once the values are read, the filter is set again
     * with the new limit.
     */
    public final void setRemoteConfigValues() {
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        try {
            // These getters return whatever values are active at the time: the XML defaults set in
            // onCreate, or fetched values once they have been activated.
            daysToShowAds = (int) remoteConfig.getLong("numberOfDaysToShowAds");
            totalOpsToShowAd = (int) remoteConfig.getLong("totalOpsToShowAd");
            maxTextLength = (int) remoteConfig.getLong("textBoxMaxLength");
            showBannerAds = remoteConfig.getBoolean("showBannerAds");
            showInterstitialAds = remoteConfig.getBoolean("showInterstitialAds");
            showReadingTextAd = remoteConfig.getBoolean("showReadingTextAd");
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        } catch (Exception e) {
            reportError("setRemoteConfigValues_Ex", e);
            handleException(e);
        }
    }

    /**
     * Shares only when the output box has non-blank text; otherwise it just shows a toast. A
     * successful share counts as an operation before the chooser opens. An empty packageName lets
     * the chooser list any app, while a non-empty one restricts the intent to that package.
     */
    public final void shareToApp(String text, String packageName) {
        try {
            boolean hasContent = false;
            Log.d("MYAPP227", "START: isContentExistsForSharing");
            try {
                if (outputText.getText().toString().trim().length() > 0) {
                    hasContent = true;
                } else {
                    showToast(getString(R.string.nodatatoshare));
                }
            } catch (Exception e) {
                reportError("isContentExistsForSharing_Ex", e);
                handleException(e);
            }
            Log.d("MYAPP227", "START: isContentExistsForSharing");
            if (hasContent) {
                incrementOpsAndShowAd();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", text);
                if (packageName.length() > 0) {
                    intent.setPackage(packageName);
                }
                startActivity(Intent.createChooser(intent, null));
            }
        } catch (Exception e) {
            reportError("shareToApp_Ex", e);
            handleException(e);
        }
    }

    /**
     * The banner is visible only when both the remote flag and the install-age flag are true;
     * otherwise it is GONE, so it takes up no space.
     */
    public final void showBannerAd() {
        Log.d("MYAPP227", "START: showBannerAd");
        if (showBannerAds && adsEnabled) {
            bannerAd.setVisibility(View.VISIBLE);
            Log.d("MYAPP227", "Showing BannerAd");
        } else {
            bannerAd.setVisibility(View.GONE);
            Log.d("MYAPP227", "Not Showing BannerAd");
        }
        Log.d("MYAPP227", "FINISH: showBannerAd");
    }

    /**
     * Bumps the stored counter, then shows an interstitial when the new count is a multiple of
     * totalOpsToShowAd. With 999, going from 998 to 999 shows a loaded ad and resets the count to
     * 0. If no ad is loaded yet, the count stays at 999 and keeps rising, so the next chance comes
     * at 1998. A load is always requested afterwards to refill the slot.
     */
    public final void incrementOpsAndShowAd() {
        Log.d("MYAPP227", "START: showInterstitialAd");
        Log.d("MYAPP227", "START: incrementNumberOfOps");
        try {
            opsCount = getNumberOfOps();
            opsCount++;
            setNumberOfOpsInPrefs(opsCount);
        } catch (Exception e) {
            reportError("incrementNumberOfOps_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: incrementNumberOfOps");
        try {
            if (showInterstitialAds && adsEnabled && opsCount % totalOpsToShowAd == 0) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    Log.d("MYAPP227", "START: resetNumberOfOps");
                    try {
                        opsCount = 0;
                        setNumberOfOpsInPrefs(opsCount);
                    } catch (Exception e) {
                        reportError("resetNumberOfOps_Ex", e);
                        handleException(e);
                    }
                    Log.d("MYAPP227", "FINISH: resetNumberOfOps");
                    Log.d("MYAPP227", "Showing InterstitialAd");
                } else {
                    Log.d("MYAPP227", "Not Showing InterstitialAd. The interstitial wasn't loaded yet.");
                }
            }
            loadInterstitialAd();
        } catch (Exception e) {
            reportError("showInterstitialAd_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: showInterstitialAd");
    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. "Yes" finishes this
     * activity and opens the engine's store page through the market scheme. If no activity handles
     * that scheme, it falls back to the web store URL from resources. "No" just cancels the
     * dialog.
     */
    public final void showTtsInstallationDialog() {
        Log.d("MYAPP227", "START: showTTSInstallationDialog");
        try {
            dialogBuilder = new AlertDialog.Builder(appContext);
            dialogBuilder.setMessage(R.string.google_tts_install);
            dialogBuilder.setMessage(R.string.google_tts_install).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    Log.d("MYAPP227", "START: openGoogleTTSAppStoreURL");
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ttsPackageName)));
                    } catch (ActivityNotFoundException unused) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.playStoreUrl) + ttsPackageName)));
                    } catch (Exception e) {
                        reportError("openGoogleTTSAppStoreURL_Ex", e);
                        handleException(e);
                    }
                    Log.d("MYAPP227", "FINISH: rateUs");
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialogBuilder.create().show();
        } catch (Exception e) {
            reportError("showTTSInstallationDialog_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: showTTSInstallationDialog");
    }

    public final void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works as a toggle. When the engine is idle, it sets the locale and speaks, flushing anything
     * queued; when it is already speaking, the call stops speech instead. The reading ad card
     * appears only for non-empty text while ads are enabled and the remote flag allows it.
     */
    public final void speakText(String text, Locale locale) {
        Log.d("MYAPP227", "START: speakText");
        try {
            if (ttsInitialized) {
                if (tts == null || !tts.isSpeaking()) {
                    tts.setLanguage(locale);
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                    if (!"".equals(text) && adsEnabled && showReadingTextAd) {
                        adsCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    releaseTts();
                }
            } else {
                showTtsInstallationDialog();
            }
        } catch (Exception e) {
            reportError("speakText_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: speakText");
    }

    /**
     * Runs the steps in order: hide the keyboard, clean the box, ensure the internet permission,
     * check for empty input, cap the length, check connectivity, and only then call doTranslation.
     */
    public final void translateText() {
        try {
            Log.d("MYAPP227", "START: hideKeyBoard");
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            Log.d("MYAPP227", "FINISH: hideKeyBoard");
        } catch (Exception e) {
            reportError("hideKeyBoard_Ex", e);
            handleException(e);
        }
        // Cleaning comes before the checks, so whitespace-only input counts as empty and leads to
        // the mandatory-input toast.
        sanitizeInputText();
        try {
            Log.d("MYAPP227", "START: checkPermissionForInternet");
            if (!hasPermission("android.permission.INTERNET")) {
                requestPermission("android.permission.INTERNET");
            }
            Log.d("MYAPP227", "FINISH: checkPermissionForInternet");
            // For example, with maxTextLength 499, a 600-character text keeps its first 499
            // characters, and the box is updated to show the shortened text.
            if (inputContent.length() > 0) {
                if (inputContent.length() > maxTextLength) {
                    inputContent = inputContent.substring(0, maxTextLength);
                }
                inputText.setText(inputContent);
                if (isInternetConnected()) {
                    doTranslation();
                } else {
                    showToast(getString(R.string.nointernet));
                }
            } else {
                showToast(getString(R.string.mandatoryinputtext));
            }
        } catch (Exception e) {
            reportError("translateText_Ex", e);
            handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the speech-recognition request started by the mic icon.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The first entry of the recognizer's result list is used. It is appended with a
            // leading space and a trailing period, and the trim then drops the leading space when
            // the box was empty, so "hello" gives "hello.".
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            inputText.append(" " + results.get(0) + ".");
            inputText.setText(inputText.getText().toString().trim());
            translateText();
        }
    }

    /**
     * Setup order matters. Analytics must exist before any reportError or logEvent call can
     * report. prefs and the language fields must be set before a shared text is translated,
     * because translateText leads to incrementing counters and building the URL. appContext is set
     * before the ads, TTS and language blocks that use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        inputText = findViewById(R.id.txtInput);
        outputText = findViewById(R.id.txtOutput);
        Button translateButton = findViewById(R.id.btnTranslate);
        Button pasteAndTranslateButton = findViewById(R.id.btnPasteAndTranslate);
        ImageView micIcon = findViewById(R.id.imgMic);
        ImageView speakInputIcon = findViewById(R.id.imgSpeakerInputText);
        ImageView copyInputIcon = findViewById(R.id.imgCopyInputBox);
        ImageView clearInputIcon = findViewById(R.id.imgClearText);
        ImageView speakOutputIcon = findViewById(R.id.imgSpeakerOutputText);
        ImageView shareIcon = findViewById(R.id.imgShare);
        ImageView whatsAppIcon = findViewById(R.id.imgWhatsApp);
        ImageView messengerIcon = findViewById(R.id.imgFacebook);
        ImageView copyOutputIcon = findViewById(R.id.imgCopy);
        favoriteIcon = findViewById(R.id.imgFav);
        ImageView clearOutputIcon = findViewById(R.id.imgClearTextO);
        ImageView swapIcon = findViewById(R.id.imgSwap);
        primaryLanguageText = findViewById(R.id.txtPrimaryLanguage);
        secondaryLanguageText = findViewById(R.id.txtSecondaryLanguage);
        Button closeReadingTextButton = findViewById(R.id.btnCloseReadingText);

        // The activity itself serves as the context for dialogs, package lookups and the HTTP
        // client.
        appContext = this;

        //Firebase
        Log.d("MYAPP227", "START: initializeFirebaseAndLoadRemoteConfig");
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Applies the default Remote Config settings.
            remoteConfig.setConfigSettingsAsync(settingsBuilder.build());

            // Registers the XML defaults so the getters have values before any fetch completes.
            remoteConfig.setDefaultsAsync(R.xml.defaults_remote_config);
            Log.d("MYAPP227", "START: fetchAndSetRemoteConfig");
            try {
                // Applies the values available right now, then fetches. The completion listener is
                // registered with this activity, so it is scoped to its lifecycle.
                setRemoteConfigValues();
                remoteConfig.fetchAndActivate().addOnCompleteListener(this, new ShowAdOnSuccessListener(this));
            } catch (Exception e) {
                reportError("fetchAndSetRemoteConfig_Ex", e);
                handleException(e);
            }
            Log.d("MYAPP227", "FINISH: fetchAndSetRemoteConfig");
        } catch (Exception e) {
            reportError("initializeFirebaseAndLoadRemoteConfig_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeFirebaseAndLoadRemoteConfig");

        //FacebookEvents
        Log.d("MYAPP227", "START: initializeFBLogger");
        try {
            facebookLogger = AppEventsLogger.newLogger(appContext);
        } catch (Exception e) {
            reportError("initializeFBLogger_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeFBLogger");

        //Ads
        Log.d("MYAPP227", "START: initializeAdsAndSetDefaultAdVisibility");
        try {
            // Starts the Mobile Ads SDK; the listener receives its initialization callback.
            MobileAds.initialize(this, new AdsInitListener(this));
            bannerAd = findViewById(R.id.adView);
            AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
            AdRequest bannerRequest = new AdRequest(bannerRequestBuilder);
            // Both banners load straight away; whether they are seen is decided separately by
            // showBannerAd and speakText.
            bannerAd.loadAd(bannerRequest);
            customDialogAd = findViewById(R.id.adViewCustomDialog);
            AdRequest.Builder dialogAdRequestBuilder = new AdRequest.Builder();
            AdRequest dialogAdRequest = new AdRequest(dialogAdRequestBuilder);
            customDialogAd.loadAd(dialogAdRequest);
            loadInterstitialAd();
            // Must run after appContext is set, since it reads the install time through
            // appContext's package manager.
            setAdVisibilityByInstallDate();
        } catch (Exception e) {
            reportError("initializeAdsAndSetDefaultAdVisibility_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeAdsAndSetDefaultAdVisibility");
        showBannerAd();

        //RateThisApp
        Log.d("MYAPP227", "START: initializeRateThisAppAndSetDefaultConfig");
        try {
            RateThisApp.onCreate(this);
            // The two numbers are the install-day and launch-count thresholds RateThisApp checks
            // before showing its dialog.
            RateThisApp.Config rateConfig = new RateThisApp.Config(3, 20);
            rateConfig.setTitle(R.string.ratetitle);
            rateConfig.setMessage(R.string.ratemessae);
            rateConfig.setYesButtonText(R.string.rateyesbutton);
            rateConfig.setNoButtonText(R.string.ratenobutton);
            rateConfig.setCancelButtonText(R.string.ratecancel);
            RateThisApp.init(rateConfig);
            RateThisApp.showRateDialogIfNeeded(this);
        } catch (Exception e) {
            reportError("initializeRateThisAppAndSetDefaultConfig_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeRateThisAppAndSetDefaultConfig");

        //Shared Preference
        Log.d("MYAPP227", "START: initializeSharedPreference");
        try {
            // getPreferences gives a preference file private to this activity. The counter is
            // preloaded here, and the ad logic re-reads it on each operation.
            prefs = getPreferences(MODE_PRIVATE);
            opsCount = prefs.getInt("TotalOpsVar", 0);
        } catch (Exception e) {
            reportError("initializeSharedPreference_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeSharedPreference");

        //NavigationBar
        Log.d("MYAPP227", "START: initializeNavigationBar");
        try {
            NavigationView navigationView = findViewById(R.id.nav_view);
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            // Listing these destinations as top level makes the toolbar show the drawer icon on
            // them instead of an up arrow.
            int[] topLevelDestinations = {R.id.nav_home, R.id.nav_share, R.id.nav_rateus, R.id.nav_demo, R.id.nav_feedback, R.id.nav_history, R.id.nav_privacypolicy};
            AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(topLevelDestinations);
            configurationBuilder.setOpenableLayout(drawerLayout);
            appBarConfiguration = configurationBuilder.build();
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
            // The item listener set up here is replaced below by DrawerItemSelectedListener.
            NavigationUI.setupWithNavController(navigationView, navController);
            navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this));
        } catch (Exception e) {
            reportError("initializeNavigationBar_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeNavigationBar");

        //Clipboard
        try {
            // Held for both reading (paste and translate) and writing (the copy icons).
            clipboard = (ClipboardManager) getSystemService("clipboard");
        } catch (Exception e) {
            reportError("initializeClipboard_Ex", e);
            handleException(e);
        }

        //TTS
        Log.d("MYAPP227", "START: initializeTTS");
        try {
            // Starts from ttsInitialized, which is false on a fresh instance, and then probes the
            // package manager. NameNotFoundException leaves engineInstalled false, so no engine is
            // created and speakText will offer the install dialog.
            boolean engineInstalled = ttsInitialized;
            if (!engineInstalled) {
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    packageManager.getPackageInfo(ttsPackageName, 0);
                    engineInstalled = true;
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            if (engineInstalled) {
                ttsInitialized = true;
                // The activity is both the context and the init listener. Because onInit is empty,
                // readiness is taken from the package probe above, not from the init status.
                tts = new TextToSpeech(this, this, ttsPackageName);
                speakText("", outputLocale);
            }
        } catch (Exception e) {
            reportError("initializeTTS_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: initializeTTS");

        //Language
        Log.d("MYAPP227", "START: setDefaultLanguage");
        try {
            // The four codes and both labels come from resources, and the primary language starts
            // on the left.
            primaryLanguageCode = getString(R.string.primaryLanguageShortCode);
            primaryCountryCode = getString(R.string.primaryLanguageCountryCode);
            secondaryLanguageCode = getString(R.string.secondaryLanguageShortCode);
            secondaryCountryCode = getString(R.string.secondaryLanguageCountryCode);
            primaryLanguageText.setText(getString(R.string.primaryLanguageLongName));
            secondaryLanguageText.setText(getString(R.string.secondaryLanguageLongName));
        } catch (Exception e) {
            reportError("setDefaultLanguage_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: setDefaultLanguage");

        // Runs after the labels are set, so the primary language becomes the source on startup.
        setLanguageAndLocale();
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only plain-text SEND intents are handled. A shared text is placed in the box and
            // translated at once, and the analytics event is logged only when the extra is
            // present.
            if ("android.intent.action.SEND".equals(action) && type != null && "text/plain".equals(type)) {
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                if (sharedText != null) {
                    logEvent("onSharedIntent");
                    inputText.setText(sharedText);
                    translateText();
                }
            }
        } catch (Exception e) {
            reportError("onSharedIntent_Ex", e);
            handleException(e);
        }

        showBannerAd();
        historyDatabase = TranslationHistoryDatabase.getInstance(appContext);
        adsCard = findViewById(R.id.card_ads);
        // Hidden at start; speakText shows it when reading begins, and the close button hides it
        // again.
        adsCard.setVisibility(View.GONE);

        // Button Translate.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickTranslate **********");
                try {
                    logEvent("Translate");
                    translateText();
                } catch (Exception e) {
                    reportError("clickTranslate_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickTranslate **********");
            }
        });

        // Button Paste & Translate.
        pasteAndTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickPasteAndTranslate **********");
                try {
                    logEvent("PasteAndTranslate");
                    // getTextFromClipboard leaves inputContent empty when nothing usable is found.
                    // The box is then cleared, and translateText shows the mandatory-input toast.
                    getTextFromClipboard();
                    inputText.setText(inputContent);
                    sanitizeInputText();
                    translateText();
                } catch (Exception e) {
                    reportError("clickPasteAndTranslate_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickPasteAndTranslate **********");
            }
        });

        // Icon Mic.
        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickMic **********");
                try {
                    boolean permissionGranted = false;
                    // When the permission is missing, this tap only starts the request and does
                    // nothing more; the user has to tap again once it is granted.
                    if (!hasPermission("android.permission.RECORD_AUDIO")) {
                        requestPermission("android.permission.RECORD_AUDIO");
                    } else {
                        permissionGranted = true;
                    }
                    if (permissionGranted) {
                        logEvent("Mic_" + inputLocale.getLanguage());
                        // Builds a tag of the form language-COUNTRY; for example, a locale built
                        // from "es" and "ES" gives "es-ES". The same tag goes into all four
                        // recognizer extras.
                        String languageTag = inputLocale.getLanguage().toLowerCase() + "-" + inputLocale.getCountry().toUpperCase();
                        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", languageTag);
                        intent.putExtra("android.speech.extra.LANGUAGE", languageTag);
                        intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", languageTag);
                        intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", languageTag);
                        try {
                            // Request code 100 is the one onActivityResult checks before appending
                            // the recognized text.
                            startActivityForResult(intent, 100);
                        } catch (ActivityNotFoundException unused) {
                            showToast(getString(R.string.erroroccuredpleasetryagain));
                        }
                    }
                } catch (Exception e) {
                    reportError("clickMic_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickMic **********");
            }
        });

        // Icon Read.
        speakInputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read untrimmed at tap time; speakText treats empty text as a request
                // to stop.
                final String textToRead = inputText.getText().toString();
                Log.d("MYAPP227", "START: clickSpeakerInputText **********");
                try {
                    logEvent("SpeakerInput");
                    showToast(getString(R.string.readingmessage));
                    speakText(textToRead, inputLocale);
                } catch (Exception e) {
                    reportError("clickSpeakerInputText_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickSpeakerInputText **********");
            }
        });

        // Icon Copy.
        copyInputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the trimmed input; the "Input" suffix makes the analytics event
                // "CopyInput".
                MainActivity.copyToClipboard(MainActivity.this, inputText.getText().toString().trim(), "Input");
            }
        });

        // Icon Clear text.
        clearInputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearText empties both boxes and resets the favorite heart whichever clear icon
                // is tapped; only the event suffix differs.
                MainActivity.clearText(MainActivity.this, "Input");
            }
        });

        // Icon read.
        speakOutputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String textToRead = outputText.getText().toString();
                Log.d("MYAPP227", "START: clickSpeakerOutputText **********");
                try {
                    logEvent("SpeakerOutput");
                    showToast(getString(R.string.readingmessage));
                    speakText(textToRead, outputLocale);
                } catch (Exception e) {
                    reportError("clickSpeakerOutputText_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickSpeakerOutputText **********");
            }
        });

        // Icon Share.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String textToShare = outputText.getText().toString();
                Log.d("MYAPP227", "START: clickShareContentToOtherApps **********");
                try {
                    logEvent("ShareContentToOtherApps");
                    Log.d("MYAPP227", "START: shareContentToOtherApps");
                    try {
                        // An empty package name lets the chooser offer every app that accepts
                        // plain text.
                        shareToApp(textToShare,"");
                    } catch (Exception e) {
                        reportError("shareContentToOtherApps_Ex", e);
                        handleException(e);
                    }
                    Log.d("MYAPP227", "FINISH: shareContentToOtherApps");
                } catch (Exception e) {
                    reportError("clickShareContentToOtherApps_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickShareToOtherApps **********");
            }
        });

        // Icon WhatsApp
        whatsAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String textToShare = outputText.getText().toString();
                Log.d("MYAPP227", "START: clickShareContentToWhatsApp **********");
                try {
                    logEvent("ShareContentToWhatsApp");
                    Log.d("MYAPP227", "START: shareContentToWhatsApp");
                    try {
                        // A fixed package name restricts the share to that single app.
                        shareToApp(textToShare,"com.whatsapp");
                    } catch (Exception e) {
                        reportError("shareContentToWhatsApp_Ex", e);
                        handleException(e);
                    }
                    Log.d("MYAPP227", "FINISH: shareContentToWhatsApp");
                } catch (Exception e) {
                    reportError("clickWhatsApp_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickShareContentToWhatsApp **********");
            }
        });

        // Icon Messenger
        messengerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String textToShare = outputText.getText().toString();
                Log.d("MYAPP227", "START: clickShareContentToMessenger **********");
                try {
                    logEvent("ShareContentToMessenger");
                    Log.d("MYAPP227", "START: shareContentToMessenger");
                    try {
                        // Same as the icon above, restricted to a different fixed package.
                        shareToApp(textToShare,"com.facebook.orca");
                    } catch (Exception e) {
                        reportError("shareContentToMessenger_Ex", e);
                        handleException(e);
                    }
                    Log.d("MYAPP227", "FINISH: shareContentToMessenger");
                } catch (Exception e) {
                    reportError("clickFacebook_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: clickShareContentToMessenger **********");
            }
        });

        // Icon Copy
        copyOutputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.copyToClipboard(MainActivity.this, outputText.getText().toString().trim(), "Output");
            }
        });

        // Icon Heart Fav
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickFavorite **********");
                logEvent("Favorite");
                // Nothing happens for a blank output. The first tap on a translation starts the
                // save task and fills the heart. Later taps still show the success toast and count
                // an operation, but start no new save until clearText resets isFavorite.
                if (outputText.getText().toString().trim().length() > 0) {
                    if (!isFavorite) {
                        Log.d("MYAPP227", "START: insertIntoFavorites");
                        try {
                            // AsyncTask.execute runs the task on a background executor, so the
                            // database write stays off the UI thread.
                            AsyncTask.execute(new SaveFavoriteTask(MainActivity.this));
                            favoriteIcon.setImageResource(R.drawable.ic_heart);
                            isFavorite=true;
                        } catch (Exception e) {
                            reportError("insertIntoFavorites_Ex", e);
                            handleException(e);
                        }
                        Log.d("MYAPP227", "FINISH: insertIntoFavorites");
                    }
                    showToast(getString(R.string.add_fav_success));
                    incrementOpsAndShowAd();
                }
                Log.d("MYAPP227", "FINISH: clickFavorite **********");
            }
        });

        // Button Swap Language
        swapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickSwapLanguage **********");
                logEvent("SwapLanguage");
                Log.d("MYAPP227", "START: rotateSwapButton");
                try {
                    findViewById(R.id.imgSwap).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise));
                    Animation leftToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                    Animation rightToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
                    primaryLanguageText.startAnimation(rightToLeft);
                    secondaryLanguageText.startAnimation(leftToRight);
                    // The labels and hints are flipped first, because setLanguageAndLocale reads
                    // the left label to choose the direction. Calling it before the flip would
                    // leave the codes and locales unchanged.
                    if (primaryLanguageText.getText() == getString(R.string.primaryLanguageLongName)) {
                        primaryLanguageText.setText(getString(R.string.secondaryLanguageLongName));
                        secondaryLanguageText.setText(getString(R.string.primaryLanguageLongName));
                        inputText.setHint(getString(R.string.inputtexthintSecondaryLanguage));
                        outputText.setHint(getString(R.string.outputtexthintSecondaryLangauge));
                    } else {
                        primaryLanguageText.setText(getString(R.string.primaryLanguageLongName));
                        secondaryLanguageText.setText(getString(R.string.secondaryLanguageLongName));
                        inputText.setHint(getString(R.string.inputtexthintPrimaryLanguage));
                        outputText.setHint(getString(R.string.outputtexthintPrimaryLangauge));
                    }
                    setLanguageAndLocale();
                    // A swap also counts as an operation for the interstitial counter.
                    incrementOpsAndShowAd();
                } catch (Exception e) {
                    reportError("rotateSwapButton_Ex", e);
                    handleException(e);
                }
                Log.d("MYAPP227", "FINISH: rotateSwapButton");
                Log.d("MYAPP227", "FINISH: clickSwapLanguage **********");
            }
        });

        // Icon Clear Text Output
        clearOutputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.clearText(MainActivity.this, "Output");
            }
        });

        // Icon X Close button
        closeReadingTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MYAPP227", "START: clickCloseReadingText **********");
                // Hides the reading card and calls speakText with empty text, which ends any
                // speech in progress.
                adsCard.setVisibility(View.GONE);
                speakText("", outputLocale);
                Log.d("MYAPP227", "FINISH: clickCloseReadingText **********");
            }
        });
    }

    // Main menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu into the toolbar; returning true makes it visible.
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    // Home
    @Override
    public boolean onSupportNavigateUp() {
        // The navigation controller handles up first (opening the drawer on top-level destinations
        // or popping the back stack); the superclass is used only when it declines.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Left empty; readiness is tracked through ttsInitialized instead.
     */
    @Override
    public void onInit(int status) {
    }

    @Override
    public void onDestroy() {
        // shutdown releases the engine binding that releaseTts leaves open.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Static helper that takes the activity explicitly. The event suffix builds the analytics
     * names, and a successful copy counts as an operation. Its catch logs a plain event rather
     * than reportError, so no exception text is attached.
     */
    public static void copyToClipboard(MainActivity mainActivity, String text, String event) {
        Log.d("MYAPP227", "START: clickCopy **********");
        mainActivity.logEvent("Copy" + event);
        Log.d("MYAPP227", "START: copyToClipBoard");
        try {
            mainActivity.showToast(mainActivity.getString(R.string.copytoclipboardmessage));
            ClipData clip = ClipData.newPlainText("text", text);
            mainActivity.clipboard.setPrimaryClip(clip);
            mainActivity.incrementOpsAndShowAd();
        } catch (Exception e) {
            mainActivity.logEvent("copyToClipBoard_Ex" + event);
            mainActivity.handleException(e);
        }
        Log.d("MYAPP227", "FINISH: copyToClipBoard");
        Log.d("MYAPP227", "FINISH: clickCopy **********");
    }

    /**
     * Stops speech, empties both boxes and resets the favorite state, so the next translation can
     * be saved as a favorite again; the clear also counts as an operation.
     */
    public static void clearText(MainActivity mainActivity, String event) {
        Log.d("MYAPP227", "START: clickClearText **********");
        try {
            mainActivity.logEvent("ClearText" + event);
            mainActivity.releaseTts();
            mainActivity.inputText.setText("");
            mainActivity.outputText.setText("");
            mainActivity.favoriteIcon.setImageResource(R.drawable.ic_heart_outline);
            mainActivity.isFavorite=false;
            mainActivity.incrementOpsAndShowAd();
        } catch (Exception e) {
            mainActivity.reportError("clickClearText_Ex" + event, e);
            mainActivity.handleException(e);
        }
        Log.d("MYAPP227", "FINISH: clickClearText **********");
    }

    /**
     * Stops any reading, recomputes the direction and URL-encodes inputContent as UTF-8, so "hello
     * world" becomes "hello+world". UTF-8 is a charset every Java platform must support, so the
     * encoding catch does not run in practice. The request is a GET with a 15-second timeout, and
     * the results arrive through the handler below.
     */
    public void doTranslation() {
        Log.d("MYAPP227", "START: DoTranslation");
        releaseTts();
        try {
            showToast(getString(R.string.tranlating));
            setLanguageAndLocale();
            String encodedText = null;
            try {
                encodedText = URLEncoder.encode(inputContent, "UTF-8");
                URLDecoder.decode(encodedText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                handleException(e);
            }
            // The source and target codes come from setLanguageAndLocale, called just above. Both
            // codes are lowercased for the query. The endpoint is a setting in prefs.
            String url = prefs.getString("TranslateEndpoint", "https://translate.googleapis.com/translate_a/single") + "?client=gtx&sl=" + sourceLanguageCode.toLowerCase() + "&tl=" + targetLanguageCode.toLowerCase() + "&dt=t&q=" + encodedText;
            try {
                URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                handleException(e);
            }

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(15000);
            // The request is made from the UI thread, so the handler's callbacks are delivered
            // there as well, which lets onSuccess update the views directly.
            asyncHttpClient.get(appContext, url, null, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // The answer is a JSON array whose first element lists the translated
                        // segments; each segment's first string is its translation.
                        JSONArray segments = new JSONArray(responseString).getJSONArray(0);
                        // For example, a first element of [["Hola ","Hello "],["mundo","world"]]
                        // joins to "Hola mundo". Any shape mismatch throws a JSONException, which
                        // is reported, and the output is left unchanged.
                        StringBuilder translation = new StringBuilder();
                        for (int j = 0; j < segments.length(); j++) {
                            translation.append(segments.getJSONArray(j).getString(0));
                        }
                        pendingText = translation.toString();
                        outputText.setText(pendingText);
                        // The save starts only after pendingText and the output box hold the new
                        // translation.
                        AsyncTask.execute(new SaveTranslationTask(MainActivity.this));
                    } catch (Exception e) {
                        reportError("onTranslationSuccess_Ex", e);
                        handleException(e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request only shows a toast; the output box keeps its previous text.
                    Toast.makeText(getApplicationContext(), getString(R.string.erroroccuredpleasetryagain), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            reportError("DoTranslation_Ex", e);
            handleException(e);
        }
        Log.d("MYAPP227", "FINISH: DoTranslation");
    }
}
