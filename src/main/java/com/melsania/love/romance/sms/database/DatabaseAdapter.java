/*
 * The one way into the four bundled databases. On first use each database is copied out of the
 * assets into the app's own databases directory and opened there; it stays open until
 * closeAllOpenDatabases. Database ids are 0 status, 1 jokes, 2 love quotes and 3 shayari. A quote
 * in a messages table is a favourite through its favourite flag; a quote that came from a
 * notification is one through its row in that database's favourites table.
 */
package com.melsania.love.romance.sms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melsania.love.romance.sms.models.FavoriteItem;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.models.QuotesSubDivision;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class DatabaseAdapter {

    private static final String[] DATABASE_FILES = {DBConstants.STATUS_DB, DBConstants.JOKES_DB,
            DBConstants.LOVE_QUOTES_DB, DBConstants.SHAYARI_QUOTES_DB};

    private static DatabaseAdapter sInstance;

    private final Context mContext;
    private final SQLiteDatabase[] mDatabases = new SQLiteDatabase[DATABASE_FILES.length];

    private DatabaseAdapter(Context context) {
        mContext = context;
        // The app's own data directory, which the given path names on a device; a host such as a
        // test run may keep it elsewhere.
        DBConstants.DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
    }

    /**
     * One shared instance for the application; a new application (a new process) gets a new one.
     */
    public static synchronized DatabaseAdapter getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            if (sInstance != null) {
                sInstance.closeAllOpenDatabases();
            }
            sInstance = new DatabaseAdapter(appContext);
        }
        return sInstance;
    }

    private synchronized SQLiteDatabase getDatabase(int databaseId) {
        SQLiteDatabase database = mDatabases[databaseId];
        if (database == null || !database.isOpen()) {
            File file = new File(DBConstants.DB_PATH + DATABASE_FILES[databaseId]);
            if (!file.exists()) {
                copyFromAssets(DATABASE_FILES[databaseId], file);
            }
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            mDatabases[databaseId] = database;
        }
        return database;
    }

    private void copyFromAssets(String name, File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(name);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            file.delete();
            throw new IllegalStateException("Could not copy the bundled database " + name, e);
        }
    }

    public synchronized void closeAllOpenDatabases() {
        for (int i = 0; i < mDatabases.length; i++) {
            if (mDatabases[i] != null) {
                mDatabases[i].close();
                mDatabases[i] = null;
            }
        }
    }

    /**
     * Category table, messages table and label of each entry of the database's enum, in its order.
     */
    private static List<String[]> getTables(int databaseId) {
        List<String[]> tables = new ArrayList<>();
        if (databaseId == 0) {
            for (DBStatus t : DBStatus.values()) tables.add(new String[]{t.getCategoryTableName(), t.getMessagesTableName(), t.getLabelName()});
        } else if (databaseId == 1) {
            for (DBJokes t : DBJokes.values()) tables.add(new String[]{t.getCategoryTableName(), t.getMessagesTableName(), t.getLabelName()});
        } else if (databaseId == 2) {
            for (DBLoveQuotes t : DBLoveQuotes.values()) tables.add(new String[]{t.getCategoryTableName(), t.getMessagesTableName(), t.getLabelName()});
        } else if (databaseId == 3) {
            for (DBShayari t : DBShayari.values()) tables.add(new String[]{t.getCategoryTableName(), t.getMessagesTableName(), t.getLabelName()});
        }
        return tables;
    }

    /**
     * One subdivision per entry that has a messages table, labelled with the entry's label and
     * holding the categories of its category table.
     */
    public List<QuotesSubDivision> getQuoteSubDivisions(int databaseId) {
        List<QuotesSubDivision> subDivisions = new ArrayList<>();
        for (String[] table : getTables(databaseId)) {
            // The favourites entry has no messages table and so no categories to list.
            if (table[1] == null) {
                continue;
            }
            ArrayList<QuoteCategory> categories = new ArrayList<>();
            Cursor cursor = getDatabase(databaseId).query(table[0],
                    new String[]{DBConstants.FIELD_CATEGORY_ID, DBConstants.FIELD_CATEGORY_NAME},
                    null, null, null, null, DBConstants.FIELD_CATEGORY_ID);
            while (cursor.moveToNext()) {
                categories.add(newQuoteCategory(cursor.getString(1), cursor.getString(0), databaseId, table[1]));
            }
            cursor.close();
            QuotesSubDivision subDivision = new QuotesSubDivision();
            subDivision.setSubdivisionLabel(table[2]);
            subDivision.setCategories(categories);
            subDivisions.add(subDivision);
        }
        return subDivisions;
    }

    /**
     * The category's quotes in their order, each with its favourite flag.
     */
    public LinkedList<QuoteItem> getQuotes(QuoteCategory quoteCategory) {
        LinkedList<QuoteItem> quotes = new LinkedList<>();
        // A listing opened without a category has no quotes.
        if (quoteCategory == null) {
            return quotes;
        }
        Cursor cursor = getDatabase(quoteCategory.getDatabaseid()).query(quoteCategory.getTableName(),
                new String[]{DBConstants.FIELD_QUOTE_ID, DBConstants.FIELD_QUOTE, DBConstants.FIELD_FAVORITE},
                DBConstants.FIELD_CATEGORY_ID + " = ?", new String[]{quoteCategory.getCategoryID()},
                null, null, DBConstants.FIELD_QUOTE_ID);
        while (cursor.moveToNext()) {
            quotes.add(newQuoteItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1));
        }
        cursor.close();
        return quotes;
    }

    /**
     * The database's favourites grouped by category, keyed by the label of the entry they belong
     * to; the quotes from notifications come last, under DBConstants.TABLE_FAVORITE, one group per
     * notification title. Keys without favourites are left out.
     */
    public LinkedHashMap<String, LinkedList<FavoriteItem>> getFavorites(int databaseId) {
        LinkedHashMap<String, LinkedList<FavoriteItem>> favorites = new LinkedHashMap<>();
        for (String[] table : getTables(databaseId)) {
            if (table[1] != null) {
                addFavorites(favorites, table[2], databaseId, table[1], "SELECT m." + DBConstants.FIELD_QUOTE_ID
                        + ", m." + DBConstants.FIELD_QUOTE + ", c." + DBConstants.FIELD_CATEGORY_ID
                        + ", c." + DBConstants.FIELD_CATEGORY_NAME + " FROM " + table[1] + " m JOIN " + table[0]
                        + " c ON m." + DBConstants.FIELD_CATEGORY_ID + " = c." + DBConstants.FIELD_CATEGORY_ID
                        + " WHERE m." + DBConstants.FIELD_FAVORITE + " = ? ORDER BY c." + DBConstants.FIELD_CATEGORY_ID
                        + ", m." + DBConstants.FIELD_QUOTE_ID, "1");
            }
        }
        // A notification's title stands as both the id and the name of its category.
        addFavorites(favorites, DBConstants.TABLE_FAVORITE, databaseId, DBConstants.TABLE_FAVORITE,
                "SELECT " + DBConstants.FIELD_QUOTE_ID + ", " + DBConstants.FIELD_QUOTE + ", "
                        + DBConstants.FIELD_CATEGORY_NAME + ", " + DBConstants.FIELD_CATEGORY_NAME + " FROM "
                        + DBConstants.TABLE_FAVORITE + " ORDER BY " + DBConstants.FIELD_QUOTE_ID);
        return favorites;
    }

    /**
     * Groups the rows (quote id, quote, category id, category name) of the query by category
     * under the key.
     */
    private void addFavorites(LinkedHashMap<String, LinkedList<FavoriteItem>> favorites, String key,
                              int databaseId, String tableName, String sql, String... args) {
        LinkedHashMap<String, FavoriteItem> groups = new LinkedHashMap<>();
        Cursor cursor = getDatabase(databaseId).rawQuery(sql, args);
        while (cursor.moveToNext()) {
            FavoriteItem favoriteItem = groups.get(cursor.getString(2));
            if (favoriteItem == null) {
                favoriteItem = new FavoriteItem();
                favoriteItem.setQuoteCategory(newQuoteCategory(cursor.getString(3), cursor.getString(2), databaseId, tableName));
                favoriteItem.setMainCategoryname(key);
                groups.put(cursor.getString(2), favoriteItem);
            }
            favoriteItem.addQuote(newQuoteItem(cursor.getInt(0), cursor.getString(1), true));
        }
        cursor.close();
        if (!groups.isEmpty()) {
            favorites.put(key, new LinkedList<>(groups.values()));
        }
    }

    /**
     * The category of a notification's quote: its title in the favourites table of the database.
     */
    public QuoteCategory getQuoteCategoryForFavoriteTable(int databaseId, String title, String tableName) {
        return newQuoteCategory(title, title, databaseId, tableName);
    }

    public boolean addToFavorites(QuoteCategory quoteCategory, QuoteItem quoteItem) {
        if (DBConstants.TABLE_FAVORITE.equals(quoteCategory.getTableName())) {
            ContentValues values = new ContentValues();
            values.put(DBConstants.FIELD_QUOTE, quoteItem.getQuote());
            values.put(DBConstants.FIELD_CATEGORY_NAME, quoteCategory.getCategoryName());
            long id = getDatabase(quoteCategory.getDatabaseid()).insert(DBConstants.TABLE_FAVORITE, null, values);
            quoteItem.setId((int) id);
            return id != -1;
        }
        return setFavoriteFlag(quoteCategory, quoteItem, 1);
    }

    public boolean removeFromFavorites(QuoteCategory quoteCategory, QuoteItem quoteItem) {
        if (DBConstants.TABLE_FAVORITE.equals(quoteCategory.getTableName())) {
            return getDatabase(quoteCategory.getDatabaseid()).delete(DBConstants.TABLE_FAVORITE,
                    DBConstants.FIELD_QUOTE_ID + " = ?", new String[]{String.valueOf(quoteItem.getId())}) > 0;
        }
        return setFavoriteFlag(quoteCategory, quoteItem, 0);
    }

    private boolean setFavoriteFlag(QuoteCategory quoteCategory, QuoteItem quoteItem, int favorite) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.FIELD_FAVORITE, favorite);
        return getDatabase(quoteCategory.getDatabaseid()).update(quoteCategory.getTableName(), values,
                DBConstants.FIELD_QUOTE_ID + " = ?", new String[]{String.valueOf(quoteItem.getId())}) > 0;
    }

    private static QuoteCategory newQuoteCategory(String name, String id, int databaseId, String tableName) {
        QuoteCategory quoteCategory = new QuoteCategory();
        quoteCategory.setCategoryName(name);
        quoteCategory.setCategoryID(id);
        quoteCategory.setDatabaseid(databaseId);
        quoteCategory.setTableName(tableName);
        return quoteCategory;
    }

    private static QuoteItem newQuoteItem(int id, String quote, boolean isFavorite) {
        QuoteItem quoteItem = new QuoteItem();
        quoteItem.setId(id);
        quoteItem.setQuote(quote);
        quoteItem.setIsFavorite(isFavorite);
        return quoteItem;
    }
}
