/*
 * Receives the ad SDK's initialization-complete callback and does nothing with it: the constructor
 * drops the activity it gets and the callback body is empty.
 */
package app.translation;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanorix.englishtospanishtranslator.MainActivity;

public class AdsInitListener implements OnInitializationCompleteListener {
    public AdsInitListener(MainActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
