/*
 * Contract for the choice list screen: the presenter's loadChoiceList drives the flow, the model
 * supplies the list as a Flowable, and the view shows the ChoiceItem list or a status.
 */
package com.soldevik.android.choice.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.choice.bean.ChoiceItem;

import java.util.List;

public interface ChoiceContract {

    abstract class ChoicePresenter extends Presenter<ChoiceView, ChoiceModel> {

        public abstract void loadChoiceList();
    }

    interface ChoiceModel extends Model {
        Flowable<List<ChoiceItem>> fetchChoiceList();
    }

    interface ChoiceView extends StatusDisplay {
        void showChoiceList(List<ChoiceItem> list);
    }

}
