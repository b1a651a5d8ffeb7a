package com.quanorix.englishtospanishtranslator;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import translation.server.TranslationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, with Robolectric as its host: runs the stand-in translation server, points
 * the translate setting at it, launches the manifest's launcher activity and writes a PNG of its
 * window to target/main-screen.png. With -Dtext="..." that text is typed and translated first.
 * Robolectric doesn't create the manifest's content providers, so installProviders does, as
 * Android would when it starts the app (the tests call it too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Creates each provider with its own ProviderInfo, so authority and settings match the
     * manifest. Class.forName throws if a declared class isn't on the classpath.
     */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    @Test
    public void start() throws Exception {
        installProviders();
        TranslationServer server = TranslationServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the endpoint is on disk before MainActivity starts and reads it.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("TranslateEndpoint", server.url()).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        String text = System.getProperty("text");
        if (text != null) {
            ((TextView) activity.findViewById(R.id.txtInput)).setText(text);
            activity.findViewById(R.id.btnTranslate).performClick();
            // Polls up to 100 × 50 ms = 5 s. The reply arrives on another thread and reaches the
            // view only when the main looper runs. Running out of time is not an error; the screen
            // is captured as it stands.
            for (int i = 0; i < 100 && activity.outputText.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(activity.getMainLooper()).idle();
            }
        }
        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out window; NATIVE graphics mode is what makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to target/main-screen.png; output: " + activity.outputText.getText()
                + "; latest toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
