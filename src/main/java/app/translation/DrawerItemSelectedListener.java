/*
 * Handles taps in the main screen's navigation drawer. Each menu id maps to one action. The
 * history and favorites items open the shared list screen in one mode or the other. The demo,
 * store, feedback, share and privacy items launch an outside app through a VIEW or SEND intent.
 * Those outside-app cases log an analytics event through the activity first, then send any failure
 * to reportError and handleException so the app does not crash. Whatever the item, the drawer is
 * closed afterwards and the tap is reported as handled.
 */
package app.translation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.quanorix.englishtospanishtranslator.ListActivity;
import com.quanorix.englishtospanishtranslator.MainActivity;
import com.quanorix.englishtospanishtranslator.R;

public class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public DrawerItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_history:
                // History menu item clicked
                // Open ListActivity (history as list similar to favorites)
                Intent historyIntent = new Intent(this.activity, ListActivity.class);
                Bundle historyBundle = new Bundle();
                // Both list entries start the same screen; this boolean extra is the only
                // difference, true here and false in the favorites case.
                historyBundle.putBoolean("IsHistory", true);
                historyIntent.putExtras(historyBundle);
                this.activity.startActivity(historyIntent);
                break;

            case R.id.nav_fav:
                // Favorite menu item clicked
                // Open ListActivity (favorite items as list)
                Intent favIntent = new Intent(this.activity, ListActivity.class);
                Bundle favBundle = new Bundle();
                favBundle.putBoolean("IsHistory", false);
                favIntent.putExtras(favBundle);
                this.activity.startActivity(favIntent);
                break;

            case R.id.nav_demo:
                // Demo item clicked
                // Open the demo video link
                Log.d("MYAPP227", "START: clickDemo **********");
                // The analytics event is sent before the intent is tried, so it is recorded even
                // when opening the link fails.
                this.activity.logEvent("Demo");
                Log.d("MYAPP227", "START: demo");
                try {
                    String demoUrl = this.activity.getString(R.string.youtubeDemoUrl);
                    // The URL comes from a string resource; if no app can open it, the error goes
                    // to reportError and handleException instead of crashing.
                    Intent demoIntent = new Intent("android.intent.action.VIEW");
                    demoIntent.setData(Uri.parse(demoUrl));
                    this.activity.startActivity(demoIntent);
                } catch (Exception e) {
                    this.activity.reportError("demo_Ex", e);
                    this.activity.handleException(e);
                }
                Log.d("MYAPP227", "FINISH: demo");
                Log.d("MYAPP227", "FINISH: clickDemo **********");
                break;

            case R.id.nav_rateus:
                // Rate us menu item clicked
                // Rate the app
                Log.d("MYAPP227", "START: clickRateUs **********");
                this.activity.logEvent("RateUs");
                Log.d("MYAPP227", "START: rateUs");
                try {
                    // The market scheme is resolved by an installed store app, pointed at this
                    // app's own package name. ActivityNotFoundException must be caught before the
                    // general Exception clause, or that clause would take it and report an error
                    // instead of trying the web link.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + this.activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app installed: fall back to the web link
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getShareAppUrl())));
                } catch (Exception e) {
                    this.activity.reportError("rateUs_Ex", e);
                    this.activity.handleException(e);
                }
                Log.d("MYAPP227", "FINISH: rateUs");
                Log.d("MYAPP227", "FINISH: clickRateUs **********");
                break;

            case R.id.nav_feedback:
                // Feedback menu item clicked
                // Give feedback
                Log.d("MYAPP227", "START: clickFeedback **********");
                this.activity.logEvent("Feedback");
                Log.d("MYAPP227", "START: feedback");
                try {
                    // Like the demo link, the feedback address comes from a string resource and
                    // opens in whichever app handles that URL.
                    String feedbackUrl = this.activity.getString(R.string.feedbackUrl);
                    Intent feedbackIntent = new Intent("android.intent.action.VIEW");
                    feedbackIntent.setData(Uri.parse(feedbackUrl));
                    this.activity.startActivity(feedbackIntent);
                } catch (Exception e) {
                    this.activity.reportError("feedback_Ex", e);
                    this.activity.handleException(e);
                }
                Log.d("MYAPP227", "FINISH: feedback");
                Log.d("MYAPP227", "FINISH: clickDemo **********");
                break;

            case R.id.nav_share:
                // Share app menu item clicked
                // Share with friends
                Log.d("MYAPP227", "START: clickShareApp **********");
                this.activity.logEvent("ShareApp");
                Log.d("MYAPP227", "START: shareApp");
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    // The shared text is two paragraphs: the sharemessage resource, a blank line
                    // from the two newlines, then the store link from getShareAppUrl.
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            this.activity.getString(R.string.sharemessage) + "\n\n" + this.activity.getShareAppUrl());
                    // The chooser, here with an empty title, makes the user pick a target app on
                    // every share instead of reusing a default handler for SEND.
                    this.activity.startActivity(Intent.createChooser(shareIntent, ""));
                } catch (Exception e) {
                    this.activity.reportError("shareApp_Ex", e);
                    this.activity.handleException(e);
                }
                Log.d("MYAPP227", "FINISH: shareApp");
                Log.d("MYAPP227", "FINISH: clickShareApp **********");
                break;

            case R.id.nav_privacypolicy:
                // privacy policy menu item clicked
                // Open privacy policy in web
                Log.d("MYAPP227", "START: clickPrivacyPolicy **********");
                this.activity.logEvent("PrivacyPolicy");
                Log.d("MYAPP227", "START: privacyPolicy");
                try {
                    // Uri.parse does not validate the address, so a bad link or a missing handler
                    // surfaces at startActivity and is caught below.
                    Uri privacyPolicyUri = Uri.parse(this.activity.getString(R.string.privacyPolicyUrl));
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", privacyPolicyUri));
                } catch (Exception e) {
                    this.activity.reportError("privacyPolicy_Ex", e);
                    this.activity.handleException(e);
                }
                Log.d("MYAPP227", "FINISH: privacyPolicy");
                // This is the last case, so leaving out break still ends the switch here.
                Log.d("MYAPP227", "FINISH: clickPrivacyPolicy **********");
        }

        // Reached after every case and for ids not matched above, so the drawer closes after each
        // tap that returns normally.
        DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true tells NavigationView that the tap was handled, so the item is shown as
        // selected.
        return true;
    }
}
