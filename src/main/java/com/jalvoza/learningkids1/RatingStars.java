/*
 * Decides when to ask the user to rate the app and shows that prompt. app_launched reads a
 * language flag plus a call counter and first-call time from private preferences, and calls
 * showRateDialog once at least three calls and three days have passed. The Rate and No Thanks
 * buttons store a flag that stops all later counting and prompting; Later only closes the dialog.
 */
package com.jalvoza.learningkids1;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RatingStars {
    private static final String APP_PACKAGE_NAME = "com.jalvoza.learningkids1";
    private static final String PREF_NAME = "config";
    private static final String LANGUAGE_NAME = "Language";
    /**
     * Reloaded from the "Language" preference on each app_launched call and read by showRateDialog
     * to pick the Thai or English strings; true, the default, selects Thai.
     */
    private static boolean CHECK_LANG = true;
    private static final String APP_TITLE_THAI = "ฝึกอ่านออกเสียง ก.ไก่ ABC และนับเลข สำหรับเด็ก";
    private static final String APP_TITLE_ENG = "Learning Aplhabets & Numbers";
    private static final String versionName = "2.3";
    private static final int versionCode = 22;

    //=====================================
    //number of days before prompting, after install the app
    private static final int DAYS_UNTIL_PROMPT = 3; //Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 3; //Min number of launches
    private static final String SAVE_CONFIG = "dontshowagain";
    //=====================================

    static void app_launched(Context mContext) {
        // config
        SharedPreferences preference = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        CHECK_LANG = preference.getBoolean(LANGUAGE_NAME, true);
        //config

        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // Once the flag is stored, calls return before touching the counter, so nothing more is
        // written.
        if (prefs.getBoolean(SAVE_CONFIG, false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // 0 means no first-call time exists yet, so only the first call records the current time
        // and later calls keep it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Wait atleast n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, small enough for int arithmetic before
            // widening to long. Example: with the first call at time T, a third call at T plus
            // four days shows the dialog, and each later call shows it again until Rate or No
            // Thanks is chosen.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // apply saves the counter and first-call time asynchronously; the dialog buttons later
        // reuse this same editor and commit synchronously.
        editor.apply();
    }

    private static void showRateDialog(Context mContext, final SharedPreferences.Editor editor) {
        String message;
        String sRate;
        String sLater;
        String sNoThanks;
        String sTitle;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        if (CHECK_LANG) {
            //Thai
            message = "ถ้าคุณสนุกหรือชอบ แอปฝึกอ่านออกเสียง ก.ไก่ ABC และนับเลข สำหรับเด็ก โปรดให้กำลังใจ โดยการให้คะแนน  \n ขอบคุณสำหรับการสนับสนุน!";
            sRate = "ให้คะแนน ตอนนี้";
            sLater = "ไว้ก่อน";
            sNoThanks = "ไม่ ขอบคุณ";
            sTitle=APP_TITLE_THAI;

        } else {
            //ENG
            message ="If you enjoy using Learning Aplhabets & Numbers, please take a moment to rate it. Thanks for your support!";
            sRate="Rate Now";
            sLater="Later";
            sNoThanks="No, Thanks";
            sTitle=APP_TITLE_ENG;
        }
        alertDialogBuilder
                .setMessage(message)
                .setTitle("Rate " + sTitle + "\n (V."+versionName+"."+versionCode+")")
                .setIcon(mContext.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(sRate, (dialogInterface, i) -> {
                    //Rate now Button Clicked
                    editor.putBoolean(SAVE_CONFIG, true);
                    editor.commit();

                    try {
                        // If no app handles the market URI, the exception is swallowed and the
                        // dialog still closes, with the flag already saved.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                    } catch (ActivityNotFoundException ignored) {
                    }

                    dialogInterface.dismiss();

                })
                .setNeutralButton(sLater, (dialogInterface, i) -> {
                    //Remind me Later Clicked, do nothing but close the dialog
                    dialogInterface.dismiss();

                })
                .setNegativeButton(sNoThanks, (dialogInterface, i) -> {
                    //No thanks Button Clicked
                    if (editor != null) {
                        editor.putBoolean(SAVE_CONFIG, true);
                        editor.commit();
                    }
                    dialogInterface.dismiss();

                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
