// Stand-in for the RateThisApp library (not served here): a small working rate-this-app dialog.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for RateThisApp: counts launches and days since install, and asks the user to rate
 * the app once both thresholds are met.
 */
public class RateThisApp {

    private static final String PREFS_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config;

    private RateThisApp() {
    }

    /** Stores the install date the first time and counts this launch. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /** Keeps the configuration used by showRateDialogIfNeeded. */
    public static void init(Config newConfig) {
        config = newConfig;
    }

    /** Shows the rate dialog when not opted out and both thresholds are met; returns whether shown. */
    public static boolean showRateDialogIfNeeded(final Context context) {
        // Without a call to init, this stub never shows the dialog, unlike RateThisApp, which
        // falls back to a default configuration.
        if (config == null) {
            return false;
        }
        final SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        long days = (System.currentTimeMillis() - installDate) / DAY_MILLIS;
        int launches = prefs.getInt(KEY_LAUNCH_TIMES, 0);
        if (days < config.installDays || launches < config.launchTimes) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(config.titleId);
        builder.setMessage(config.messageId);
        builder.setPositiveButton(config.yesButtonId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(context);
                        optOut(prefs);
                    }
                });
        builder.setNegativeButton(config.noButtonId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optOut(prefs);
                    }
                });
        builder.setNeutralButton(config.cancelButtonId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
        return true;
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void optOut(SharedPreferences prefs) {
        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Thresholds and dialog texts (string resource ids). */
    public static class Config {

        private final int installDays;
        private final int launchTimes;
        private int titleId;
        private int messageId;
        private int yesButtonId;
        private int noButtonId;
        private int cancelButtonId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int stringId) {
            this.titleId = stringId;
        }

        public void setMessage(int stringId) {
            this.messageId = stringId;
        }

        public void setYesButtonText(int stringId) {
            this.yesButtonId = stringId;
        }

        public void setNoButtonText(int stringId) {
            this.noButtonId = stringId;
        }

        public void setCancelButtonText(int stringId) {
            this.cancelButtonId = stringId;
        }
    }
}
