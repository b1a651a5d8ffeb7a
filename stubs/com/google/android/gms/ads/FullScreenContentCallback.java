// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here): empty callbacks.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback: override what is needed. */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
