// Stand-in for Google Mobile Ads' LoadAdError (not served here): an AdError for failed loads.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
