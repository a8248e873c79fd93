/*
 * Lists the tables of the shayari database. Each constant pairs a category table with the table
 * holding its verses and a display label, and toString returns the label so the constant reads as
 * that text when displayed.
 */
package com.melsania.love.romance.sms.database;

public enum DBShayari {

    TABLE_SHAYARI_SHERO("sheroshayari_cat", "sheroshayari_shayari", "Shero-Shayari"),
    TABLE_SHAYARI_HINDI("hindi_cat", "hindi_shayari", "Hindi Shayari"),
    TABLE_SHAYARI_MIXED("shayari_cat", "shayari_shayari", "Mixed Shayari"),
    /**
     * The category table name here is the plural, capitalised "Favourites", unlike the "favourite"
     * used by the other enums and by DBConstants. Its messages table is null.
     */
    TABLE_FAVORITE("Favourites", null, "Favourites");

    private String categoryTableName;
    private String messagesTableName;
    private String labelName;

    DBShayari(String categoryTableName, String messagesTableName, String labelName) {
        this.categoryTableName = categoryTableName;
        this.messagesTableName = messagesTableName;
        this.labelName = labelName;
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
