/*
 * Flattens favourites, grouped under a main-category name, into one list row per quote, and draws
 * each row as the quote text above a category line. setData rebuilds the adapter's contents along
 * with two parallel lists: the row items and the bare quotes, kept in the same order, so index i
 * in either list matches row i. The getters return those lists, and both are null until setData
 * has been called with non-null data.
 */
package com.melsania.love.romance.sms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.database.DBConstants;
import com.melsania.love.romance.sms.models.FavoriteItem;
import com.melsania.love.romance.sms.models.FavoriteListItem;
import com.melsania.love.romance.sms.models.QuoteItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class FavoriteListingAdapter extends ArrayAdapter<FavoriteListItem> {

    private LayoutInflater mInflater;
    LinkedList<FavoriteListItem> favoriteItems;
    LinkedList<QuoteItem> favoriteQuoteItems;

    public FavoriteListingAdapter(Context ctx) {
        // The layout id given to super is never used for rows, because getView inflates its own
        // layout.
        super(ctx, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Text size and gravity are set only when a row is first inflated, and recycled views keep
        // them. Anything that depends on the item must therefore be set below, outside this block.
        if (view == null) {
            // Inflate the list item
            view = mInflater.inflate(R.layout.list_item_favorites, parent, false);
            ((TextView) view.findViewById(R.id.tvQuote)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) view.findViewById(R.id.tvQuote)).setGravity(Gravity.CENTER);
            ((TextView) view.findViewById(R.id.tvCategoryName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        FavoriteListItem item = getItem(position);

        ((TextView) view.findViewById(R.id.tvQuote)).setText(item.getQuoteItem().getQuote());

        String categoryName = item.getMainCategoryItemName();

        // A category ID of "-1" leaves the sub-category out, so the row shows only the main name.
        // For example, main "Love Message" with sub "Birthday" gives "Love Message, Birthday",
        // while a blank main name gives just "Birthday" with no leading comma.
        if (!item.getQuoteCategory().getCategoryID().equals("-1")) {
            if (!TextUtils.isEmpty(categoryName))
                categoryName += ", ";

            categoryName += item.getQuoteCategory().getCategoryName();
        }
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(categoryName);

        return view;
    }

    public void setData(LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        // clear runs even when data is null, so passing null empties the list.
        clear();

        if (data != null) {
            favoriteItems = new LinkedList<>();
            favoriteQuoteItems = new LinkedList<>();
            for (Map.Entry<String, LinkedList<FavoriteItem>> pair : data.entrySet()) {

                LinkedList<FavoriteItem> favorites = pair.getValue();
                String categoryName = pair.getKey();
                for (FavoriteItem item : favorites) {
                    for (QuoteItem quoteItem : item.getQuotes()) {
                        FavoriteListItem favoriteListItem = new FavoriteListItem();
                        // The group keyed by the favourites table gets a blank main name, so its
                        // rows show only their own category.
                        favoriteListItem.setMainCategoryItemName(categoryName.equals(DBConstants.TABLE_FAVORITE) ? "" : categoryName);
                        favoriteListItem.setQuoteItem(quoteItem);
                        favoriteListItem.setQuoteCategory(item.getQuoteCategory());

                        favoriteQuoteItems.add(quoteItem);
                        favoriteItems.add(favoriteListItem);
                    }
                }
            }
            // All rows are added in one call after the loop, not one at a time.
            addAll(favoriteItems);
        }
    }

    public LinkedList<FavoriteListItem> getFavoriteItems() {
        return favoriteItems;
    }

    public LinkedList<QuoteItem> getFavoriteQuoteItems() {
        return favoriteQuoteItems;
    }
}
