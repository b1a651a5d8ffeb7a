/*
 * Drives the main screen's drawer, ads and rate dialog through Robolectric. Drawer items are fired
 * from the navigation menu, and the intents they start are read back. Ad visibility and the
 * interstitial count are checked against the activity's flags and a rewritten install time. The
 * rate dialog is tested against an install date and launch count stored before launch.
 * AppTestSupport's setup turns ads off before each test, so tests that need ads set the static
 * flag themselves.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerAdsRateTest extends AppTestSupport {
    /**
     * One day in milliseconds; because it is a long, days * DAY stays in long arithmetic, e.g. 40
     * days gives 3,456,000,000, which is above Integer.MAX_VALUE.
     */
    private static final long DAY = 86400000L;

    /**
     * Steps the main looper 50 times by 20 ms, one second in all, and calls computeScroll each
     * time so the drawer's slide runs to its end before its state is read.
     */
    private static DrawerLayout settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 50; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    private Intent select(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // getNextStartedActivity removes the intent it returns, so each select sees only what its
        // own item started, or null if the item started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installedDaysAgo(long days) {
        // Rewrites the first install time that the package manager reports for this package; it
        // must be called before launching so the activity reads the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - days * DAY;
    }

    @Test
    public void toolbarButtonOpensDrawerAndItemClosesIt() {
        MainActivity activity = launchMain(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle is found as the toolbar's ImageButton child, and clicking it should
        // open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settle(activity).isDrawerOpen(Gravity.START));
        select(activity, R.id.nav_fav);
        assertFalse(settle(activity).isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity activity = launchMain(null);
        Intent intent = select(activity, R.id.nav_history);
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IsHistory", false));
        // The getBooleanExtra defaults are the opposite of the expected values, so a missing extra
        // fails the check.
        assertFalse(select(activity, R.id.nav_fav).getBooleanExtra("IsHistory", true));
        int[] ids = {R.id.nav_demo, R.id.nav_feedback, R.id.nav_privacypolicy, R.id.nav_rateus};
        String[] urls = {"https://example.com/demo", "https://example.com/feedback", "https://example.com/privacy",
                "market://details?id=" + app.getPackageName()};
        for (int i = 0; i < ids.length; i++) {
            intent = select(activity, ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
        // The share item starts a chooser, and the message itself is the ACTION_SEND intent
        // wrapped in its EXTRA_INTENT.
        Intent share = select(activity, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.sharemessage) + "\n\n" + activity.getShareAppUrl(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Each item logs its event to both analytics services without an error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsFallsBackToWebStoreWithoutStoreApp() {
        MainActivity activity = launchMain(null);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getShareAppUrl()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(activity.getShareAppUrl(), select(activity, R.id.nav_rateus).getDataString());
    }

    @Test
    public void bannerShowsOnlyForOldInstallWithBannerAdsOn() {
        // On a fresh install (0 days) the banner stays hidden even with banner ads switched on and
        // showBannerAd called.
        installedDaysAgo(0);
        MainActivity activity = launchMain(null);
        activity.showBannerAds = true;
        activity.showBannerAd();
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        installedDaysAgo(40);
        // At 40 days the banner is still hidden at launch while showBannerAds is off; it appears
        // only once the flag is set and showBannerAd runs again.
        activity = launchMain(null);
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        activity.showBannerAds = true;
        activity.showBannerAd();
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
    }

    private MainActivity launchWithInterstitials() {
        MainActivity activity = launchMain(null);
        // These are set after launch, since the shared setup has set the static flag false. A
        // totalOpsToShowAd of 3 makes the ad due on every third counted operation.
        MainActivity.adsEnabled = true;
        activity.showInterstitialAds = true;
        activity.totalOpsToShowAd = 3;
        return activity;
    }

    @Test
    public void interstitialShowsAtEveryNthOperationAcrossRestart() {
        MainActivity activity = launchWithInterstitials();
        InterstitialAd loaded = activity.interstitialAd;
        assertNotNull(loaded);
        activity.findViewById(R.id.imgSwap).performClick();
        activity.findViewById(R.id.imgClearText).performClick();
        assertSame(loaded, activity.interstitialAd);
        // Swap and clear are two counted operations, one short of three, so the same ad is still
        // loaded and TotalOpsVar holds 2.
        assertEquals(2, activity.prefs.getInt("TotalOpsVar", -1));
        // Relaunching reads the count back from the preferences, so the copy below is the third
        // operation.
        activity = launchWithInterstitials();
        loaded = activity.interstitialAd;
        activity.findViewById(R.id.imgCopyInputBox).performClick();
        // Shown and dismissed: the next ad is loaded and the count starts again.
        assertNotSame(loaded, activity.interstitialAd);
        assertNotNull(activity.interstitialAd);
        assertEquals(0, activity.prefs.getInt("TotalOpsVar", -1));
        // With interstitials off the ad is kept even at the due operation.
        activity.showInterstitialAds = false;
        activity.totalOpsToShowAd = 1;
        loaded = activity.interstitialAd;
        // Swap still counts, taking TotalOpsVar from 0 to 1, but no ad is shown.
        activity.findViewById(R.id.imgSwap).performClick();
        assertSame(loaded, activity.interstitialAd);
        assertEquals(1, activity.prefs.getInt("TotalOpsVar", -1));
    }

    @Test
    public void maxTextLengthFromDefaultsCapsInput() {
        MainActivity activity = launchMain(null);
        // A char[600] is filled with NULs and each is replaced by 'a', so the input is given 600
        // characters and keeps 499.
        activity.inputText.setText(new String(new char[600]).replace('\0', 'a'));
        assertEquals(499, activity.inputText.length());
    }

    private AlertDialog launchWithRateState(long daysAgo, int launches) {
        // Clears the dialogs recorded so far, so the result reflects only this launch.
        ShadowAlertDialog.reset();
        // Seeds the RateThisApp preferences before launch with an install date daysAgo days back
        // and a stored launch count.
        app.getSharedPreferences("RateThisApp", 0).edit().putLong("rta_install_date", System.currentTimeMillis() - daysAgo * DAY)
                .putInt("rta_launch_times", launches).commit();
        launchMain(null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateDialogShowsOnlyOnceBothCriteriaAreMet() {
        // Four days with 18 stored launches gives no dialog, and neither does two days with 30;
        // four days with 19 does. So both the age and the launch count must reach their limits.
        assertNull(launchWithRateState(4, 18));
        assertNull(launchWithRateState(2, 30));
        AlertDialog dialog = launchWithRateState(4, 19);
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle());
        assertEquals("If you enjoy this app, please rate it.", shadowOf(dialog).getMessage());
        assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("No, thanks", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
    }
}
