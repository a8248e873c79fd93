/*
 * Covers rules that need no screen flow: when AppRater shows its rate prompt, judged from a launch
 * count and a first-launch time stored in shared preferences; that the Parcelable models come back
 * equal after a trip through a Parcel; and what DrawableUtil's tinting, dot, layering and blur
 * helpers produce. The rate tests seed the preferences before each launch, and the drawable test
 * draws into real bitmaps under native graphics.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.models.CategorizedGamesFeed;
import com.melsania.love.romance.sms.models.FavoriteItem;
import com.melsania.love.romance.sms.models.Game;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.models.QuotesSubDivision;
import com.melsania.love.romance.sms.utils.AppRater;
import com.melsania.love.romance.sms.utils.DrawableUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/** The rate prompt's thresholds, the Parcelable models and DrawableUtil. */
public class RulesTest extends AppTestBase {

    /**
     * One day in milliseconds, 86,400,000; as a long it makes daysAgo * DAY work in long
     * arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SharedPreferences raterPrefs() {
        // The preference file whose keys AppRater reads and writes in these tests.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /**
     * Seeds the stored state as if the app had been launched the given number of times, the first
     * of them daysAgo days ago; commit writes it before the next launch reads it.
     */
    private static void launchedBefore(long launches, long daysAgo) {
        raterPrefs().edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
    }

    @Test
    public void rateDialogComesOnTheThirdLaunchAfterThreeDays() {
        // Two earlier launches three days back; this launch makes the third, and the stored count
        // becomes 3.
        launchedBefore(2, 3);
        startMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, raterPrefs().getLong("launch_count", 0));
    }

    @Test
    public void rateDialogWaitsForLaunchesAndDaysAndRespectsTheOptOut() {
        MainActivity activity = startMain();
        Dialog none = ShadowDialog.getLatestDialog();
        // Counting this call: three launches but only two days, then ten days but only two
        // launches; neither prompts, so the latest dialog is still the one from before.
        launchedBefore(2, 2);
        AppRater.app_launched(activity);
        launchedBefore(1, 10);
        AppRater.app_launched(activity);
        assertSame(none, ShadowDialog.getLatestDialog());

        launchedBefore(5, 10);
        // With the opt-out set, even five launches over ten days do not prompt, and the count is
        // not raised either.
        raterPrefs().edit().putBoolean("dontshowagain", true).commit();
        AppRater.app_launched(activity);
        assertSame(none, ShadowDialog.getLatestDialog());
        assertEquals(5, raterPrefs().getLong("launch_count", 0));
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was just written; without it reading
        // would begin at the end.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Returns the parcel to its pool once the copy is made.
        parcel.recycle();
        return copy;
    }

    /**
     * A category with id and table set, built anew on each call so that equality, not identity, is
     * what the asserts test.
     */
    private static QuoteCategory category() {
        QuoteCategory category = new QuoteCategory();
        category.setCategoryName("Romantic");
        category.setCategoryID("1");
        category.setDatabaseid(2);
        category.setTableName("love_messages");
        return category;
    }

    private static QuoteItem quote(int id, String text, boolean favorite) {
        QuoteItem quote = new QuoteItem();
        quote.setId(id);
        quote.setQuote(text);
        quote.setIsFavorite(favorite);
        return quote;
    }

    @Test
    public void modelsSurviveAParcel() {
        QuoteDetailsDataHolder holder = new QuoteDetailsDataHolder();
        holder.setQuoteCategory(category());
        holder.setPosition(1);
        holder.setQuoteItem(quote(7, "second", true));
        holder.setQuotes(new LinkedList<>(Arrays.asList(quote(6, "first", false), quote(7, "second", true))));
        QuoteDetailsDataHolder holderCopy = roundTrip(holder, QuoteDetailsDataHolder.CREATOR);
        assertEquals(1, holderCopy.getPosition());
        assertEquals(category(), holderCopy.getQuoteCategory());
        assertEquals("Romantic", holderCopy.getQuoteCategory().getCategoryName());
        assertEquals(7, holderCopy.getQuoteItem().getId());
        assertTrue(holderCopy.getQuoteItem().isFavorite());
        assertEquals("first", holderCopy.getQuotes().get(0).getQuote());
        assertEquals(2, holderCopy.getQuotes().size());
        // A category without id and table equals only itself, and hashes so too.
        QuoteCategory blank = new QuoteCategory();
        // The list holds blank twice and one other new category: the repeat of blank merges and
        // the other stays apart, giving 2.
        assertEquals(2, new java.util.HashSet<>(Arrays.asList(blank, new QuoteCategory(), blank)).size());

        FavoriteItem favorite = new FavoriteItem();
        favorite.setQuoteCategory(category());
        favorite.addQuote(quote(3, "kept", true));
        favorite.setMainCategoryname("Love Message");
        FavoriteItem favoriteCopy = roundTrip(favorite, FavoriteItem.CREATOR);
        assertEquals("Love Message", favoriteCopy.getMainCategoryname());
        assertEquals("kept", favoriteCopy.getQuotes().get(0).getQuote());
        assertEquals(category(), favoriteCopy.getQuoteCategory());

        QuotesSubDivision subDivision = new QuotesSubDivision();
        subDivision.setSubdivisionLabel("Status");
        subDivision.setCategories(new ArrayList<>(Arrays.asList(category())));
        subDivision.setUserRelated(true);
        QuotesSubDivision subDivisionCopy = roundTrip(subDivision, QuotesSubDivision.CREATOR);
        assertEquals("Status", subDivisionCopy.getSubdivisionLabel());
        assertEquals(category(), subDivisionCopy.getCategories().get(0));
        assertTrue(subDivisionCopy.isUserRelated());

        CategorizedGamesFeed feed = new CategorizedGamesFeed();
        feed.setCategoryName("Puzzles");
        feed.setGamesList(Arrays.asList(new Game(), new Game()));
        CategorizedGamesFeed feedCopy = roundTrip(feed, CategorizedGamesFeed.CREATOR);
        assertEquals("Puzzles", feedCopy.getCategoryName());
        assertEquals(2, feedCopy.getGamesList().size());
        // A null games list comes back null, not as an empty list.
        feed.setGamesList(null);
        assertNull(roundTrip(feed, CategorizedGamesFeed.CREATOR).getGamesList());
    }

    private static int centrePixel(Drawable drawable, int[] state) {
        // The drawable fills a 48 by 48 ARGB bitmap, and the centre pixel at 24,24 gives its
        // colour in the given state.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.setState(state);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawableUtilTintsDotsLayersAndBlurs() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        Drawable tinted = DrawableUtil.getTintedDrawable(context, R.drawable.menu_status, R.color.button_text_color);
        // An empty state array is the default state; the tint gives black there and white when
        // pressed.
        assertEquals(Color.BLACK, centrePixel(tinted, new int[0]));
        assertEquals(Color.WHITE, centrePixel(tinted, new int[]{android.R.attr.state_pressed}));
        // Tinting a white colour drawable yields black, the default colour of the tint.
        Drawable multiplied = DrawableUtil.getTintedDrawable(context, new ColorDrawable(Color.WHITE), R.color.button_text_color);
        assertEquals(Color.BLACK, centrePixel(multiplied, new int[0]));

        ShapeDrawable dot = DrawableUtil.getBlueDotDrawable(context, 12);
        assertEquals(ContextCompat.getColor(context, R.color.blue_highlight), dot.getPaint().getColor());
        // The dot's intrinsic width is the size passed in, 12.
        assertEquals(12, dot.getIntrinsicWidth());

        LayerDrawable wide = DrawableUtil.getLimitedHeightBitmapIntoLayer(
                Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), new Point(1080, 1920), null);
        // With no overlay drawable the layer holds two layers; passing the dot below makes three.
        assertEquals(2, wide.getNumberOfLayers());
        // 1380 equals 1920 less 540, the height of the 1000 by 500 bitmap at the 1080 screen
        // width.
        assertEquals(1380, wide.getLayerInsetBottom(1));
        LayerDrawable tall = DrawableUtil.getLimitedHeightBitmapIntoLayer(
                Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888), new Point(1080, 1920), dot);
        assertEquals(3, tall.getNumberOfLayers());
        // At 1080 wide the 500 by 1000 bitmap would be 2160 tall, more than 1920, so the bottom
        // inset is 0.
        assertEquals(0, tall.getLayerInsetBottom(1));

        // A null bitmap gives null rather than throwing.
        assertNull(DrawableUtil.getBlurred(context, null));
    }
}
