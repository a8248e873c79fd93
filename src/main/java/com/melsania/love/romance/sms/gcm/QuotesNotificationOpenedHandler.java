/*
 * Opens MainActivity on the quote that an opened notification carries: the notification's title,
 * and from its data the quote and the id (0 to 3) of the database it belongs to.
 */
package com.melsania.love.romance.sms.gcm;

import android.content.Context;
import android.content.Intent;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.models.NewQuotesMessage;
import com.melsania.love.romance.sms.module.application.ApplicationModule;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class QuotesNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    public static final String KEY_QUOTE = "quote";
    public static final String KEY_DATABASE_ID = "database_id";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotification notification = result.notification;
        JSONObject data = notification.additionalData;
        // A notification without a quote opens nothing.
        if (data == null || !data.has(KEY_QUOTE)) {
            return;
        }
        NewQuotesMessage newQuotesMessage = new NewQuotesMessage(notification.title,
                data.optString(KEY_QUOTE), data.optInt(KEY_DATABASE_ID));
        Context context = ApplicationModule.applicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.KEY_NEW_QUOTE, newQuotesMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
