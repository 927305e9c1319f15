/*
 * EventBus message with a chosen keyword. The search activity fills its input with it and switches
 * to the result tab.
 */
package com.soldevik.android.search.event;

public class SearchKeywordEvent {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
