/*
 * Loads the subdivisions of one database (0 status, 1 jokes, 2 love quotes, 3 shayari) off the
 * main thread, each with its categories.
 */
package com.melsania.love.romance.sms.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.models.QuotesSubDivision;

import java.util.List;

public class QuoteSubDivisionLoader extends AsyncTaskLoader<List<QuotesSubDivision>> {

    private final int mDatabaseId;

    public QuoteSubDivisionLoader(Context context, int id) {
        super(context);
        mDatabaseId = id;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<QuotesSubDivision> loadInBackground() {
        return DatabaseAdapter.getInstance(getContext()).getQuoteSubDivisions(mDatabaseId);
    }
}
