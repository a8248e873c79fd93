/*
 * Logs each notification as it arrives; the opened handler is what shows its quote.
 */
package com.melsania.love.romance.sms.gcm;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class QuotesNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private static final String TAG = QuotesNotificationReceivedHandler.class.getSimpleName();

    @Override
    public void notificationReceived(OSNotification notification) {
        String quote = notification.additionalData == null ? null
                : notification.additionalData.optString(QuotesNotificationOpenedHandler.KEY_QUOTE);
        Log.i(TAG, "Notification received: " + notification.title + ": " + quote);
    }
}
