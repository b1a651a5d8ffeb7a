// Stand-in for Google Mobile Ads' MobileAds (not served here): initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for Google Mobile Ads' MobileAds: nothing is initialized; the listener is called at once. */
public class MobileAds {

    private MobileAds() {
    }

    /** Calls the listener at once with an empty status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
