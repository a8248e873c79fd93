/*
 * Holds database settings that are shared across the app: the directory for database files, the
 * file name and schema version of each of the four bundled databases, and the column and table
 * names used in queries. The versions are final constants, but the names are plain static fields.
 */
package com.melsania.love.romance.sms.database;

import android.os.Environment;

public class DBConstants {

    // Database dir location
    public static String DB_PATH = Environment.getDataDirectory()
            + "/data/com.melsania.love.romance.sms/databases/";

    // status
    public static final int STATUS_DB_VERSION = 1;
    /**
     * Each file name here goes with the version constant declared just above it.
     */
    public static String STATUS_DB = "bwpdb.sqlite";
    // jokes
    public static final int JOKES_DB_VERSION = 1;
    public static String JOKES_DB = "jokes_db.sqlite";
    //Love Quotes
    public static final int LOVE_QUOTE_DB_VERSION = 1;
    public static String LOVE_QUOTES_DB = "love_occasions.sqlite";
    //Shayari Quotes
    public static final int SHAYARI_QUOTE_DB_VERSION = 1;
    public static String SHAYARI_QUOTES_DB = "allshayari.sqlite";


    /**
     * These are column names. The quote ID and quote text come from columns named "status_id" and
     * "status".
     */
    public static String FIELD_CATEGORY_ID = "cat_id";
    public static String FIELD_QUOTE_ID = "status_id";
    public static String FIELD_QUOTE = "status";
    public static String FIELD_FAVORITE = "favourite";
    public static String FIELD_CATEGORY_NAME = "cat_name";
    /**
     * The favourites table has the same name as the favourite column above.
     */
    public static String TABLE_FAVORITE = "favourite";
}
