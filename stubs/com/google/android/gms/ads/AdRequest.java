// Stand-in for Google Mobile Ads' AdRequest (not served here): carries no targeting data.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: an empty request. */
public class AdRequest {

    public AdRequest(AdRequest.Builder builder) {
    }

    /** Builds an empty AdRequest. */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
