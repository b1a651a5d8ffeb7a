// Stand-in for Google Mobile Ads' AdError (not served here): holds the error's message.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError: a plain value holder. */
public class AdError {

    private final String message;

    /**
     * Code and domain are dropped here; the real AdError keeps both.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
