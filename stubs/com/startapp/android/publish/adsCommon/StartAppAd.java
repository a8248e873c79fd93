/*
 * Stand-in for the StartApp ad SDK's ads: no ad is shown; each request is only logged.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    private static final String TAG = "StartApp";

    public static void showAd(Context context) {
        Log.i(TAG, "showAd from " + context.getClass().getSimpleName());
    }

    public static void onBackPressed(Context context) {
        Log.i(TAG, "onBackPressed from " + context.getClass().getSimpleName());
    }
}
