/*
 * Checks a phone number for the account view, either plainly or for binding, and maps the server's
 * status code to a view call. checkPhone and checkPhoneForBind subscribe through the attached
 * CheckPhoneModel, register each subscription with the inherited holder and pass the reply to
 * handleCheckPhoneResult. Errors are printed and logged without reaching the view.
 */
package com.soldevik.android.personal.presenter;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.contract.AccountContract;
import com.soldevik.android.personal.model2.CheckPhoneModel;
import com.soldevik.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhonePresenter extends AccountContract.AccountPresenter{
    private static final String TAG = "CheckPhonePresenter";

    public CheckPhonePresenter(AccountContract.AccountView view){
        super();
        attach(view,new CheckPhoneModel());
    }
    @Override
    public void checkPhone(String phone) {
        // Skips the request when the model or the view is null.
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.requestPhoneCheck(phone)
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        Logger.log(TAG, "accept: "+baseResult);
                        handleCheckPhoneResult(baseResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.log(TAG, "error==: "+throwable.getMessage());
                    }
                }));

    }

    /**
     * Handles the reply exactly as checkPhone does; only the request differs, since it also
     * carries userId for the bind check.
     */
    @Override
    public void checkPhoneForBind(String phone, String userId) {
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.requestPhoneBindCheck(phone,userId)
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        Logger.log(TAG, "accept: "+baseResult.toString());
                        handleCheckPhoneResult(baseResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.log(TAG, "error==: "+throwable.getMessage());
                    }
                }));
    }

    /**
     * 处理检测手机号结果
     * @param baseResult
     */
    private void handleCheckPhoneResult(BaseResult baseResult){
        // Status "1" sends the server message as text. Status "0" reports false to
        // showAccountStatus, while "2" and "3" both report true; the status itself is passed
        // along, which is all that separates 2 from 3 there. Any other status does nothing, and a
        // null status throws NullPointerException, since a switch on a null String does so.
        String status=baseResult.getStatus();
        switch (status) {
            case "1":
                view.showAccountResult(baseResult.getMsg());
                break;
            case "0":
                view.showAccountStatus(false, status);
                break;
            case "2":
                view.showAccountStatus(true, status);
                break;
            case "3":
                view.showAccountStatus(true, status);
                break;
            default:
                break;
            }
    }
    private static BaseResult parseBaseResult(String baseData) {

        BaseResult result = null;
        if (!TextUtils.isEmpty(baseData)) {
            result = new BaseResult();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(baseData);
                if (jsonObject.has("status")) {
                    result.setStatus(jsonObject.optString("status"));
                }
                if (jsonObject.has("msg")) {
                    result.setMsg(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }
}
