/*
 * Shows a "rate this app" dialog once the app has been launched seven times and three days have
 * passed since its first launch. A private SharedPreferences file named "apprater" holds the
 * launch count, the first launch time and a never-ask-again flag. Callers invoke app_launched once
 * per launch, and each call counts the launch before deciding whether to prompt. Choosing to rate
 * (when a store activity opens) or "No, thanks" sets the flag, so later calls return at once;
 * "Remind me later" changes nothing, so the next launch prompts again.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class AppRater {
    /**
     * DateUtils.DAY_IN_MILLIS is a long, so the deadline arithmetic is done in long and cannot
     * overflow int.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // The flag is checked before counting, so once it is set the stored count stops growing.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // Counting the launches and keeping the date of the first one
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded yet, so the first call stamps the current
        // time and later calls keep it.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
        }
        // Saved before the threshold check, so every call counts even when no prompt follows.
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", dateFirstLaunch).apply();

        // Both conditions must hold. The seventh launch on day two returns here, while an eighth
        // launch after day three prompts. Once past both thresholds, every later launch prompts
        // until the flag is set.
        if (launchCount < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < dateFirstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            return;
        }

        String appName = mContext.getResources().getString(R.string.app_name);
        // Shared by "No, thanks" and by a successful rate, both of which stop all future prompts.
        final DialogInterface.OnClickListener dontShowAgain = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean("dontshowagain", true).apply();
            }
        };
        new AlertDialog.Builder(mContext)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + mContext.getPackageName())));
                            // Reached only if startActivity did not throw, so when no store app
                            // handles the link the flag stays unset and the prompt returns.
                            dontShowAgain.onClick(dialog, which);
                        } catch (ActivityNotFoundException e) {
                            // No store app opens the link: ask again on a later launch
                        }
                    }
                })
                .setNeutralButton("Remind me later", null)
                .setNegativeButton("No, thanks", dontShowAgain)
                .show();
    }
}
