/*
 * Stand-in for the OneSignal SDK's result of opening a notification: the notification opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
