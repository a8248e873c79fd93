/*
 * Drives MainActivity through its UI under Robolectric and advances the main looper so posted work
 * and loader results arrive. Tests call startMain first, then clickDrawer or clickRow, then
 * currentList and texts to read what the pager's current page shows. After each test the shared
 * database adapter closes its databases, so no open database handle outlives the test.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.views.NavigationMenu;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the app as the manifest does and waits for what the loaders deliver. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void closeDatabases() {
        DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).closeAllOpenDatabases();
    }

    protected MainActivity startMain(ActivityController<MainActivity> controller) {
        // setup() runs the activity through create, start and resume before the looper is
        // advanced.
        MainActivity activity = controller.setup().get();
        // MainActivity posts its first loader 350 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    protected MainActivity startMain() {
        return startMain(Robolectric.buildActivity(MainActivity.class));
    }

    /** Runs the main looper until the condition holds; the loaders work on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // Up to 400 rounds of 50 ms looper time and 10 ms real sleep: 20 s of looper time and
            // about 4 s of real waiting before the test fails.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                // The real sleep gives the loaders' background threads time to finish and post
                // their results.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition or an interrupted sleep becomes an assertion error,
            // so callers need not declare it.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The list fragment of the pager's current page. */
    protected static ListFragment currentPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (ListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The current page's list once it shows rows. */
    protected static ListView currentList(final MainActivity activity) {
        waitFor(() -> {
            ListFragment page = currentPage(activity);
            // An empty list never passes this check, so waiting on a page without rows ends in
            // failure.
            return page != null && page.getView() != null && page.getListView().isShown()
                    && page.getListView().getAdapter().getCount() > 0;
        });
        return currentPage(activity).getListView();
    }

    /** Clicks the drawer row of the menu id, as a user does. */
    protected static void clickDrawer(MainActivity activity, int menuId) {
        NavigationMenu menu = activity.findViewById(R.id.nav_view);
        menu.getChildAt(menu.getPositionForID(menuId)).performClick();
        // As in startMain, 400 ms of looper time lets delayed work posted after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected static void clickRow(ListView list, int position) {
        // The row view is built fresh from the adapter, and the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling runs whatever the click posted, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A single TextView row gives its text; any other row is read as a group whose first
            // two children are TextViews, joined as "first | second".
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) ((ViewGroup) row).getChildAt(0)).getText() + " | "
                    + ((TextView) ((ViewGroup) row).getChildAt(1)).getText());
        }
        return texts;
    }
}
