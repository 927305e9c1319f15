/*
 * EventBus message posted by the search activity with a keyword and a source. It sends source "0"
 * after a keyword search and "1" when the input has been emptied.
 */
package com.soldevik.android.search.event;

public class SearchQueryEvent {

    private String keyword;
    private String source;//搜索来源（0-搜索回车，1-一个字符都没有）

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchQueryEvent(String keyword, String source) {
        this.keyword = keyword;
        this.source = source;
    }
	public SearchQueryEvent(){}
}
