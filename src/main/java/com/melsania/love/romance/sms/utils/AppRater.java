/*
 * Decides when to ask the user to rate the app and builds the rating dialog in code. app_launched
 * is meant to run on every launch: it counts launches and records the first launch time in the
 * "apprater" preferences, and once both thresholds are met it shows the dialog, sharing one
 * preferences editor with it. The dialog offers the store page, a plain dismiss, or a permanent
 * opt-out that makes app_launched return early from then on. Each showing is also reported as a
 * screen view through the shared analytics manager.
 */
package com.melsania.love.romance.sms.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.manager.analytics.GoogleAnalyticsManager;
import com.melsania.love.romance.sms.module.analytics.GoogleAnalyticsModule;

public class AppRater {
    private final static String APP_TITLE = "Romantic Love Messages";
    private final static String APP_NAME = "com.melsania.love.romance.sms";

    private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launch

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = getAppRatingPrefs(mContext);
        // After the user picks "No, thanks", this returns before anything is counted or shown, so
        // the launch count stops growing too.
        if (prefs.getBoolean("dontshowagain", false)) {
            //Do not show the dialog.
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The new count is only staged in the editor; it is saved by the apply at the end of this
        // method.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded, so the current time is saved once
        // and reused on all later launches.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Example: first launch at time T; a launch at T plus 2 days fails, one at or after T
            // + 259,200,000 ms (3 × 24 × 60 × 60 × 1000, computed as int and well within its
            // range) passes.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // Nothing resets the counters, so once both thresholds are passed the dialog
                // appears on every launch until the user opts out.
                showRateDialog(mContext, editor);
            }
        }

        // Saves the count and first-launch time asynchronously; this runs after the dialog is
        // shown but before any of its buttons can be pressed.
        editor.apply();
    }

    private static SharedPreferences getAppRatingPrefs(Context mContext) {
        // All rating state lives in the preferences file named apprater.
        return mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * Shows the dialog on demand: the opt-out flag is not checked here and the launch counters are
     * not touched.
     */
    public static void showRateDialog(final Context mContext) {
        SharedPreferences prefs = getAppRatingPrefs(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        showRateDialog(mContext, editor);
        // Nothing is staged yet when this runs; an opt-out chosen later is saved by the commit in
        // the "No, thanks" handler on the same editor.
        editor.apply();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        // All spacing derives from this margin: the layout gets half of it on the sides, a quarter
        // on top and the full value at the bottom.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(padding / 2, padding / 4, padding / 2, padding);
        ll.setGravity(Gravity.CENTER);


        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("Rate " + APP_TITLE);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        // Passing a quarter of the padding gives the title small margins; with padding 32 the
        // helper gets 8 and sets margins of 4, 8, 4, 8.
        setButtonLayoutParams(tvTitle, padding / 4);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        ll.addView(tvTitle);

        TextView tv = new TextView(mContext);
        tv.setText("       If you enjoy using \n" + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        setButtonLayoutParams(tv, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate " + APP_TITLE);
        setButtonDrawable(b1);
        setButtonLayoutParams(b1, padding);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this package's store page through a market: URI; rating does not set the
                // opt-out flag, so the prompt can still come back on later launches.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_NAME)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        setButtonDrawable(b2);
        setButtonLayoutParams(b2, padding);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the counters stay past their thresholds, so the next
                // launch prompts again.
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        setButtonDrawable(b3);
        setButtonLayoutParams(b3, padding);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null editor the opt-out is not stored and the dialog just closes; commit
                // writes synchronously, so the flag is stored before the dialog goes away.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
        // Sent once per display, right after show, with the RATE_APP screen name and a null second
        // argument.
        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.RATE_APP, null);

    }

    private static Drawable getButtonDrawable(Context mContext) {

        return ContextCompat.getDrawable(mContext, R.drawable.gen_button_selector);

    }

    private static void setButtonDrawable(Button view) {
        Drawable drawable = getButtonDrawable(view.getContext());
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), R.color.button_text_color));
    }

    /**
     * Works on any TextView: fills the width, centers the text, and sets margins of half the value
     * on the sides and the full value above and below; for example, 32 gives 16, 32, 16, 32.
     */
    public static void setButtonLayoutParams(TextView button, int padding) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setGravity(Gravity.CENTER);
        params.setMargins(padding / 2, padding, padding / 2, padding);
        button.setLayoutParams(params);
    }
}
