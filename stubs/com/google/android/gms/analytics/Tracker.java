/*
 * Stand-in for the analytics Tracker: it keeps the screen name and writes each hit, with the
 * screen name, to the log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit " + params + " screen=" + screenName);
    }
}
