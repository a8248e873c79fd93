/*
 * Builds the intents that send a text to other apps, and copies a text to the clipboard.
 */
package com.melsania.love.romance.sms.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * A plain-text share that lets the user pick the app through the system chooser.
     */
    public static Intent getShareIntent(String text) {
        return Intent.createChooser(getTextIntent(text), "Share via");
    }

    /**
     * Opens an SMS app with the text as the message body and no recipient yet.
     */
    public static Intent getSmsShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }

    /**
     * Aimed at WhatsApp alone, so no app answers it where WhatsApp is not installed.
     */
    public static Intent getWhatsappShareIntent(String text) {
        Intent intent = getTextIntent(text);
        intent.setPackage(WHATSAPP_PACKAGE);
        return intent;
    }

    public static void copyMessageToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
    }

    private static Intent getTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
