/*
 * Lists the per-language tables of the status database. Each constant pairs a category table with
 * the table holding its statuses and a display label, and toString returns the label so the
 * constants can be shown directly as language names.
 */
package com.melsania.love.romance.sms.database;

public enum DBStatus{
	TABLE_BANGLA("bangla_cat","bangla_status","Bangla"),
	TABLE_HINDI("hindi_cat","hindi_status","Hindi"),
	TABLE_TELUGU("telugu_cat","telugu_status","Telugu"),
	/**
	 * This messages table name starts with a capital letter, unlike the others. SQLite matches
	 * table names without regard to case.
	 */
	TABLE_KANNADA("kannad_cat","Kannad_status","Kannada"),
	TABLE_GUJARATI("gujarati_cat","gujarati_status","Gujarati"),
	TABLE_MARATHI("marathi_cat","marathi_status","Marathi"),
	TABLE_PUNJABI("punjabi_cat","punjabi_status","Punjabi"),
	TABLE_TAMIL("tamil_cat","tamil_status","Tamil"),
	TABLE_ENGLISH("english_cat","english_status","English"),
	/**
	 * The favourites entry has no messages table, so getMessagesTableName returns null for it.
	 */
	TABLE_FAVORITE("favourite",null,"Favourites");

	private String categoryTableName;
	private String messagesTableName;
	private String labelName;

	DBStatus(String categorytableName, String messagesTableName, String labelName) {
		this.categoryTableName = categorytableName;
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
