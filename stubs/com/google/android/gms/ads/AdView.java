// Stand-in for Google Mobile Ads' AdView (not served here): a plain View; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** Stand-in for Google Mobile Ads' AdView: a plain View; the layout gives its size and background. */
public class AdView extends View {

    private static final String TAG = "AdView";

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is fetched; writes a log line only. */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd: no ad is fetched (stand-in)");
    }
}
