/*
 * Single-method contract for any type that can hand over a list of QuoteItem objects.
 */
package com.melsania.love.romance.sms.models;

import java.util.List;

public interface QuoteListTransferInterface {
    public List<QuoteItem> getQuotes();
}
