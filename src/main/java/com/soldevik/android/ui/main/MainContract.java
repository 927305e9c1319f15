/*
 * Contract tying the main screen's view, model and presenter. The model returns RxJava streams for
 * the update notice and for a keyword search, and the presenter turns them into showUpdate and
 * showChoices calls on the view.
 */
package com.soldevik.android.ui.main;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.upgrade.VersionInfo;

import java.util.ArrayList;
import java.util.Map;

public interface MainContract {
    interface MainView extends StatusDisplay {

        void showUpdate(VersionInfo info);

        void showChoices(ArrayList<MerchandiseItem> list, int totalNum);
    }

    interface MainModel extends Model {
        /**
         * 更新
         */
        Flowable<BaseResult<VersionInfo>> fetchUpdateInfo();

        /**
         * 自动选中搜索的数据
         */
        Flowable<Map> fetchChoices(String keyword);
    }

    /**
     * MainPresenterImpl implements this and attaches a MainRepository as its model.
     */
    abstract class MainPresenter extends Presenter<MainView, MainModel> {

        public abstract void loadChoices(String keyword);

        public abstract void checkUpdate();
    }
}
