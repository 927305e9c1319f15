package com.soldevik.android.personal.presenter;

import android.text.TextUtils;

import a.a.f.g;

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
    public void updateUserInfo(String phone, String msgCode) {
        if (model == null || view == null) return;

        // A status "0" result is tagged "phone_number" so the view can tell this path from the
        // bind path below.
        subscriptions.a(((UserInfoContract.UserInfoModel) model).requestUserInfoUpdate(phone, msgCode).b(new g<BaseResult>() {
            @Override
            public void a(BaseResult baseResult) throws Exception {
                Logger.log(TAG, "accept: " + baseResult);
                handleCheckResult(baseResult, "phone_number");
            }
        }, new g<Throwable>() {
            @Override
            public void a(Throwable throwable) throws Exception {
                // Any request failure shows an empty message on the view.
                view.showMessage("");
                throwable.printStackTrace();
                Logger.log(TAG, "error==: " + throwable.getMessage());
            }
        }));

    }

    @Override
    public void updateUserInfoDetail(String phone, String msgCode, String userId) {
        if (model == null || view == null) return;

        subscriptions.a(((UserInfoContract.UserInfoModel) model).requestUserInfoDetailUpdate(phone, msgCode, userId).b(new g<BaseResult>() {
            @Override
            public void a(BaseResult baseResult) throws Exception {
                Logger.log(TAG, "accept: " + baseResult);
                // A status "0" result is tagged "taobao" for the bind-and-check path.
                handleCheckResult(baseResult, "taobao");
            }
        }, new g<Throwable>() {
            @Override
            public void a(Throwable throwable) throws Exception {
                view.showMessage("");
                throwable.printStackTrace();
                Logger.log(TAG, "error==: " + throwable.getMessage());
            }
        }));
    }

    /**
     * If getData() returns null, toString() throws before the status is read, and a null status
     * throws in the switch. Status "0" shows the parsed user, "1" shows the server message, and
     * any other status is ignored.
     */
    private void handleCheckResult(BaseResult baseResult, String resultType) {
        String baseData = baseResult.getData().toString();
        Logger.log(TAG, "accept: " + baseResult.toString());
        Logger.log(TAG, "accept: " + baseData);
        switch (baseResult.getStatus()) {
            case "0":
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
     * Returns null for empty or malformed JSON. Only keys that are present are copied, and
     * optString turns non-string values into their text form.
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
