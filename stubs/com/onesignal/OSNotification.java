/*
 * Stand-in for the OneSignal SDK's notification: what a push carries, its title and its data.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    public final String title;
    public final JSONObject additionalData;

    public OSNotification(String title, JSONObject additionalData) {
        this.title = title;
        this.additionalData = additionalData;
    }
}
