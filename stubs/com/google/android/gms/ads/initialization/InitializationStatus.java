// Stand-in for Google Mobile Ads' InitializationStatus (not served here): carries no data.
package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus: an empty marker. */
public interface InitializationStatus {
}
