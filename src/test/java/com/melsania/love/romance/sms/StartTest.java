/*
 * Starts the main activity under Robolectric with native graphics and checks its first state: the
 * application class, the push-handler log, the launch counter, the two tabs and the list rows. It
 * then prints the title, tab and row texts and draws the whole window into a PNG.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.melsania.love.romance.sms.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The app starts as a phone starts it and opens on Love Quotes. Prints the first screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startOpensLoveQuotes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StatusQuotesApplication);
        MainActivity activity = startMain();
        ListView list = currentList(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs);

        // The OneSignal stub's init logs the registered handler class names, so the first entry
        // under that tag names the opened handler; get(0) throws if init never ran.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").get(0).msg.contains("QuotesNotificationOpenedHandler"));
        // A fresh start must count exactly one launch under key launch_count.
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Love Message", tabs.getTabAt(0).getText());
        assertEquals(Arrays.asList("Romantic", "Miss You"), texts(list));
        assertEquals(View.GONE, activity.findViewById(R.id.progressMain).getVisibility());

        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (String row : texts(list)) {
            System.out.println("Row: " + row);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path resolves against the working directory, and FileOutputStream throws if target
        // is missing.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
