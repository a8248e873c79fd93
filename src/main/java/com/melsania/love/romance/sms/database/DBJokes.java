/*
 * Lists the tables of the jokes database. Each constant pairs a category table with the messages
 * table that holds its jokes, plus a display label that toString returns, so the constant shows as
 * its label wherever it is turned into text.
 */
package com.melsania.love.romance.sms.database;

public enum DBJokes{

	TABLE_ENGLISH_JOKES("Eng_jokes_cates","englishjokes","English Jokes"),
	TABLE_HINDI_JOKES("Hindi_jokes_cates","hindiljokes","Hindi Jokes"),
	/**
	 * The favourites entry has no messages table, so getMessagesTableName returns null for it.
	 */
	TABLE_FAVORITE("favourite",null,"Favourites");

	private String categoryTableName;
	private String messagesTableName;
	private String labelName;

	DBJokes(String categoryTable, String messagesTable, String label) {
		categoryTableName = categoryTable;
		messagesTableName = messagesTable;
		labelName = label;
	}

	public String getCategoryTableName() {
		return categoryTableName;
	}

	public String getMessagesTableName() {
		return messagesTableName;
	}

	public String getLabelName() {
		return labelName;
	}

	@Override
	public String toString() {
		return labelName;
	}
}
