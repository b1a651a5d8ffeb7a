/*
 * Full-screen callbacks for one interstitial ad, reaching the main activity through the load
 * callback that created them. Dismissal clears the activity's ad slot and starts loading a
 * replacement. A failure to show only clears the slot and loads nothing. A successful show just
 * logs.
 */
package app.translation;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.quanorix.englishtospanishtranslator.MainActivity;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final MainActivity.InterstitialLoadCallback parent;

    public InterstitialAdCallback(MainActivity.InterstitialLoadCallback loadCallback) {
        this.parent = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.mainActivity.interstitialAd = null;
        parent.mainActivity.loadInterstitialAd();
        Log.d("MYAPP227", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        parent.mainActivity.interstitialAd = null;
        Log.d("MYAPP227", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("MYAPP227", "The ad was shown.");
    }
}
