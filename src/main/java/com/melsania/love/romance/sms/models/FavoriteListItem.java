/*
 * Holds one favourites entry: a single quote, its category and a main category name, with plain
 * getters and setters. It is not Parcelable, so it cannot be written to a Parcel as the other
 * models are.
 */
package com.melsania.love.romance.sms.models;

public class FavoriteListItem
{
    private QuoteCategory quoteCategory;
    private QuoteItem quoteItem;

    /*This is an item of favorites list. */
    private String mainCategoryItemName;


    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    public QuoteItem getQuoteItem() {
        return quoteItem;
    }

    public void setQuoteItem(QuoteItem quoteItem) {
        this.quoteItem = quoteItem;
    }


    public String getMainCategoryItemName() {
        return mainCategoryItemName;
    }

    public void setMainCategoryItemName(String mainCategoryItemName) {
        this.mainCategoryItemName = mainCategoryItemName;
    }


}
