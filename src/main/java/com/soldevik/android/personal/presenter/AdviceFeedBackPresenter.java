/*
 * Fetches the list of feedback question types and shows it on the advice view. loadAdviceTypes
 * subscribes to the model's raw JSON string, and parseAdviceTypes turns the array into
 * AdviceTypeBean entries. defaultAdviceTypes supplies a fixed list when an entry lacks a value.
 * The constructor attaches the view with a new AppConfigModel, and each subscription is registered
 * with the inherited subscriptions holder.
 */
package com.soldevik.android.personal.presenter;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.personal.bean.AdviceTypeBean;
import com.soldevik.android.personal.contract.AdviceContract;
import com.soldevik.android.personal.model2.AppConfigModel;
import com.soldevik.android.util.Logger;

import java.util.ArrayList;

public class AdviceFeedBackPresenter  extends AdviceContract.AdvicePresenter{
    private static final String TAG = "AdviceFeedBackPresenter";
    public AdviceFeedBackPresenter(AdviceContract.AdviceView view){
        super();
        attach(view,new AppConfigModel());

    }
    @Override
    public void loadAdviceTypes() {
        // Returns without making a request when the model or the view is null.
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.fetchQuestionTypes()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonString) throws Exception {
                        Logger.log(TAG, "accept: ===" + jsonString);
                        // The parsed list is null for an empty body and is passed to the view as
                        // it is.
                        view.showAdviceTypes(parseAdviceTypes(jsonString));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.log(TAG, "accept: ========" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void saveAdviceType() {

    }
    /**
     * Empty or null input returns null. Otherwise each array element gives a bean whose key and
     * value are read only when present, so [{"key":"3","value":"a"}] yields one bean with key 3
     * and value a. A parse error is caught and printed, and whatever was built before it is
     * returned, which is an empty list if the text is not an array.
     */
    private ArrayList<AdviceTypeBean> parseAdviceTypes(String advice) {
        ArrayList<AdviceTypeBean> result = null;
        if (!TextUtils.isEmpty(advice)) {
            result = new ArrayList<>();
            try {
                JSONArray array = JSONArray.parseArray(advice);
                for (int i = 0; i < array.size(); i++) {
                    AdviceTypeBean bean = new AdviceTypeBean();
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.containsKey("key")) {
                        bean.setAdviceKey(jsonObject.getString("key"));
                    }
                    if (jsonObject.containsKey("value")) {
                        bean.setAdviceValue(jsonObject.getString("value"));
                    }
                    if (!TextUtils.isEmpty(bean.getAdviceValue())){
                        result.add(bean);
                    }else {
                        // An entry with an empty value replaces the list built so far with the
                        // defaults, and the loop then carries on over the remaining elements.
                        result = defaultAdviceTypes();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns nine fixed key and label pairs in this order, not sorted by key. A new list is built
     * on each call, so a caller may change it freely.
     */
    private ArrayList<AdviceTypeBean> defaultAdviceTypes() {
        ArrayList<AdviceTypeBean> adviceTypes = new ArrayList<>();
        adviceTypes.add(new AdviceTypeBean("7","产品纠错"));
        adviceTypes.add(new AdviceTypeBean("3","优化建议"));
        adviceTypes.add(new AdviceTypeBean("4","BUG反馈"));
        adviceTypes.add(new AdviceTypeBean("5","商家投诉"));
        adviceTypes.add(new AdviceTypeBean("8","文章纠错"));
        adviceTypes.add(new AdviceTypeBean("6","广告投诉"));
        adviceTypes.add(new AdviceTypeBean("0","其他问题与建议"));
        adviceTypes.add(new AdviceTypeBean("1","网络加载慢"));
        adviceTypes.add(new AdviceTypeBean("2","功能使用不方便"));

        return adviceTypes;
    }
}
