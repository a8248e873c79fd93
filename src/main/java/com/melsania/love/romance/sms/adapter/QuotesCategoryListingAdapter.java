/*
 * Lists quote categories, one row a category showing its name.
 */
package com.melsania.love.romance.sms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsania.love.romance.sms.models.QuoteCategory;

import java.util.ArrayList;

/**
 * Rows come from simple_list_item_1, whose root is a single TextView, so getView can cast the base
 * adapter's view.
 */
public class QuotesCategoryListingAdapter extends ArrayAdapter<QuoteCategory> {

    public QuotesCategoryListingAdapter(Context ctx) {
        super(ctx, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the text the base adapter set from the item's toString with the category name.
        view.setText(getItem(position).getCategoryName());
        return view;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setData(ArrayList<QuoteCategory> data) {
        // Clearing first keeps old rows from staying beside the new ones.
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
