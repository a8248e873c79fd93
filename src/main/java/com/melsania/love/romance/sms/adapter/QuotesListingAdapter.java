/*
 * Lists the quotes of one category, one row a quote showing its text.
 */
package com.melsania.love.romance.sms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsania.love.romance.sms.models.QuoteItem;

import java.util.LinkedList;

public class QuotesListingAdapter extends ArrayAdapter<QuoteItem> {

    public QuotesListingAdapter(Context ctx) {
        super(ctx, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getQuote());
        return view;
    }

    /**
     * Replaces the rows; null, as onLoaderReset passes, empties the list.
     */
    public void setData(LinkedList<QuoteItem> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
