/*
 * Checks an SMS code for the user-info view and turns the server's reply into a UserInfoBean. The
 * code is checked either alone or together with binding to a user. Both check methods subscribe
 * through SmsCodeModel and register the subscription with the inherited holder. Each sends the
 * reply to handleCheckResult with its own result-type string, which the view receives along with
 * the parsed user. On error, each passes an empty message to the view, then prints and logs the
 * error.
 */
package com.soldevik.android.personal.presenter;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.UserInfoContract;
import com.soldevik.android.personal.model2.SmsCodeModel;
import com.soldevik.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMsgPresenter extends UserInfoContract.UserInfoPresenter {
    private static final String TAG = "CheckMsgPresenter";

    public CheckMsgPresenter(UserInfoContract.UserInfoView view) {
        super();
        attach(view, new SmsCodeModel());

    }

    @Override
    public void checkCode(String phone, String msgCode) {
        // Skips the request when the model or the view is null.
        if (model == null || view == null) return;

        subscriptions.addSubscription(model.requestCodeCheck(phone, msgCode).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                Logger.log(TAG, "accept: " + baseResult);
                // The plain check tags its result phone_number, which sets it apart from the bind
                // check when the view receives the user.
                handleCheckResult(baseResult, "phone_number");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage("");
                throwable.printStackTrace();
                Logger.log(TAG, "error==: " + throwable.getMessage());
            }
        }));

    }

    @Override
    public void checkCodeAndBind(String phone, String msgCode, String userId) {
        if (model == null || view == null) return;

        subscriptions.addSubscription(model.requestCodeCheckAndBind(phone, msgCode, userId).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                Logger.log(TAG, "accept: " + baseResult);
                // The bind check tags its result with a different type string; this tag is the
                // only difference in how the two checks handle a reply.
                handleCheckResult(baseResult, "taobao");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage("");
                throwable.printStackTrace();
                Logger.log(TAG, "error==: " + throwable.getMessage());
            }
        }));
    }

    /**
     * A null status throws in the switch. Status "0" shows the parsed user, "1" shows the server
     * message, and any other status is ignored. The data is read only for "0", since a refusal
     * carries none.
     */
    private void handleCheckResult(BaseResult baseResult, String resultType) {
        Logger.log(TAG, "accept: " + baseResult.toString());
        switch (baseResult.getStatus()) {
            case "0":
                // getData() is turned back into text with toString() and reparsed with org.json,
                // so the parse succeeds only if that text is a JSON object.
                String baseData = baseResult.getData().toString();
                Logger.log(TAG, "accept: " + baseData);
                view.showUserInfo(parseUserInfo(baseData), resultType);
                break;
            case "1":
                view.showMessage(baseResult.getMsg());
                break;
            default:
                break;
        }

    }

    /**
     * Returns null for empty text or for text that is not a JSON object. Otherwise it returns a
     * bean with only the keys that are present copied. optString turns other types into text, so a
     * numeric userId 42 is stored as "42".
     */
    private UserInfoBean parseUserInfo(String baseData) {
        UserInfoBean result = null;
        if (!TextUtils.isEmpty(baseData)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                result = new UserInfoBean();
                if (jsonObject.has("phone")) {
                    result.setPhone(jsonObject.optString("phone"));
                }
                if (jsonObject.has("nickName")) {
                    result.setNickName(jsonObject.optString("nickName"));
                }
                if (jsonObject.has("photo")) {
                    result.setPhoto(jsonObject.optString("photo"));
                }
                if (jsonObject.has("userId")) {
                    result.setUserId(jsonObject.optString("userId"));
                }
                if (jsonObject.has("user_tag")) {
                    result.setUser_tag(jsonObject.optString("user_tag"));
                }
            }

        }
        return result;
    }


}
