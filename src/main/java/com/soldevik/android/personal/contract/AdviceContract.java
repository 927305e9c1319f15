package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.personal.bean.AdviceTypeBean;

import java.util.ArrayList;

/**
 * The model fetches advice keys and values as two separate string calls, but the view receives
 * them already paired as AdviceTypeBean items.
 */
public interface AdviceContract {

    interface AdviceModel extends Model {

        Flowable<String> fetchAdviceKeys();

        Flowable<String> fetchAdviceValues();

    }

    interface AdviceView extends StatusDisplay {

        void showAdviceTypes(ArrayList<AdviceTypeBean> adviceTypeBeans);

    }

    abstract class AdvicePresenter extends Presenter<AdviceView, AdviceModel> {

        public abstract void loadAdviceTypes();

        public abstract void saveAdviceType();

    }

}
