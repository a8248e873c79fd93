/*
 * Loads the favourites of one database off the main thread, grouped by category under the label
 * of the entry they belong to.
 */
package com.melsania.love.romance.sms.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.models.FavoriteItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FavouritesListingLoader extends AsyncTaskLoader<LinkedHashMap<String, LinkedList<FavoriteItem>>> {

    public static final int STATUS_FAVOURITE_LOADER = 10;
    public static final int JOKES_FAVOURITE_LOADER = 11;
    public static final int LOVE_FAVOURITE_LOADER = 12;
    public static final int SHAYARI_FAVOURITE_LOADER = 13;

    private final int mDatabaseId;

    public FavouritesListingLoader(Context context, int dbId) {
        super(context);
        mDatabaseId = dbId;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public LinkedHashMap<String, LinkedList<FavoriteItem>> loadInBackground() {
        return DatabaseAdapter.getInstance(getContext()).getFavorites(mDatabaseId);
    }
}
