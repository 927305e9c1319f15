/*
 * Sets out the model, view and presenter parts of the search screen. The model returns Flowables
 * of wrapped word lists. The presenter turns those results into view calls. The view gets
 * suggestion beans, plain hot-word strings or an empty-state signal.
 */
package com.soldevik.android.search.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.search.bean.SearchHotWordBean;
import com.soldevik.android.search.bean.SearchReplenishWordBean;

import java.util.List;

public interface SearchContract {

    interface Model extends com.soldevik.android.base.Model{
        Flowable<BaseResult<List<SearchReplenishWordBean>>> fetchReplenishWords(String userId, String queryWord);
        Flowable<BaseResult<List<SearchHotWordBean>>> fetchHotWords(String userId);
    }

    interface View extends StatusDisplay{
        void showReplenishWords(List<SearchReplenishWordBean> words);
        /**
         * Hot words reach the view as names only, because the presenter strips the beans down to
         * their names.
         */
        void showHotWords(List<String> words);
        void showEmptyState();
    }

    abstract class Presenter extends com.soldevik.android.base.Presenter<View,Model>{
        protected abstract void searchReplenishWords(String userId,String queryWord);
        protected abstract void searchHotWords(String userId);
    }
}
