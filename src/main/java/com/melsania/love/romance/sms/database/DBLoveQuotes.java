/*
 * Lists the tables of the love-quotes database. Each constant pairs a category table with its
 * messages table and a display label, and toString returns the label so the constant can be shown
 * as text directly.
 */
package com.melsania.love.romance.sms.database;

public enum DBLoveQuotes{

    TABLE_LOVE_MESSAGE("love_category","love_messages","Love Message"),
    TABLE_LOVE_STATUS("occasions_category","occasions_statuses","Status"),
    /**
     * There is no messages table here, so callers must handle a null from getMessagesTableName.
     */
    TABLE_FAVORITE("favourite",null,"Favourites");

    private String categoryTableName;
    private String messagesTableName;
    private String labelName;

    DBLoveQuotes(String categoryTable, String messagesTable, String label) {
        categoryTableName = categoryTable;
        messagesTableName = messagesTable;
        labelName = label;
    }

    public String getCategoryTableName() {
        return categoryTableName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    @Override
    public String toString() {
        return labelName;
    }
}
