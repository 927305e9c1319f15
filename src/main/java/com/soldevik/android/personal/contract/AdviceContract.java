package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.personal.bean.AdviceTypeBean;

import java.util.ArrayList;

/**
 * The model fetches the question types as one JSON string, but the view receives them already
 * parsed as AdviceTypeBean items. saveAdvice calls the feedback save address.
 */
public interface AdviceContract {

    interface AdviceModel extends Model {

        Flowable<String> fetchQuestionTypes();

        Flowable<String> saveAdvice();

    }

    interface AdviceView extends StatusDisplay {

        void showAdviceTypes(ArrayList<AdviceTypeBean> adviceTypeBeans);

    }

    abstract class AdvicePresenter extends Presenter<AdviceView, AdviceModel> {

        public abstract void loadAdviceTypes();

        public abstract void saveAdviceType();

    }

}
