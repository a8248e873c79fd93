/*
 * Loads the quotes of one category off the main thread, each with its favourite flag.
 */
package com.melsania.love.romance.sms.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteItem;

import java.util.LinkedList;

public class QuotesLoader extends AsyncTaskLoader<LinkedList<QuoteItem>> {

    /**
     * May be null, in which case getQuotes returns an empty list rather than querying.
     */
    private final QuoteCategory mQuoteCategory;

    public QuotesLoader(Context context, QuoteCategory quoteCategory) {
        super(context);
        mQuoteCategory = quoteCategory;
    }

    @Override
    protected void onStartLoading() {
        // Always forces a new load and keeps no cached result, so each start runs the query again.
        forceLoad();
    }

    @Override
    public LinkedList<QuoteItem> loadInBackground() {
        // Runs on the loader's worker thread, where the first use of a database also copies it out
        // of the assets.
        return DatabaseAdapter.getInstance(getContext()).getQuotes(mQuoteCategory);
    }
}
