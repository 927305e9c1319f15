/*
 * EventBus message that carries suggestion words from the search activity to the associational
 * fragment, which shows them in its list. The list is passed by reference.
 */
package com.soldevik.android.search.event;

import com.soldevik.android.search.bean.SearchReplenishWordBean;

import java.util.List;

public class ReplenishWordsEvent {

    private List<SearchReplenishWordBean> words;

    public ReplenishWordsEvent(List<SearchReplenishWordBean> words) {
        this.words = words;
    }

    public List<SearchReplenishWordBean> getWords() {
        return words;
    }

    public void setWords(List<SearchReplenishWordBean> words) {
        this.words = words;
    }
}
