/*
 * Requests a tao token for a goods id and shows it on a TaoTokenView. The model returns the
 * response as a raw string, which parseResult turns into a map of the status, msg, code and data
 * fields. Status "0" sends data to showTaokouling; any other status, and any request error, only
 * hides loading. Loading is hidden here but never shown.
 */
package com.soldevik.android.goods.presenter;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.soldevik.android.goods.contract.TaoTokenContract;
import com.soldevik.android.goods.model.TaoKeyModel;
import com.soldevik.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaoKeyPresenter extends TaoTokenContract.TaoTokenPresenter {

    private static final String TAG = "TaoKeyPresenter";


    public TaoKeyPresenter(TaoTokenContract.TaoTokenView view) {
        attach(view, new TaoKeyModel());
    }

    @Override
    public void loadTaokouling(String goodsId) {
        // When model or view is null no request is made and loading is left as it is.
        if (model == null || view == null) return;

        subscriptions.addSubscription(model
                .fetchTaokouling(goodsId)
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                Logger.log(TAG, "accept: " + json);

                                // For non-empty text the map is never null. If the JSON did not
                                // parse, the map is empty and has no status.
                                Map<String, String> resultMap = parseResult(json);
                                // Only status "0" carries a token. A failure response or text that
                                // is not JSON only ends the loading.
                                if (resultMap != null && "0".equals(resultMap.get("status"))) {
                                    view.showTaokouling(resultMap.get("data"));
                                } else {
                                    view.hideLoading();
                                }
                            }
                        }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                Logger.log(TAG, "error==: " + throwable.getMessage());
                                view.hideLoading();
                            }
                        })
        );
    }

    /**
     * Returns null for null or empty text, an empty map when the text is not a JSON object, and
     * otherwise a map with exactly the four keys below; for example {"status":"0"} gives status
     * "0" and an empty data string, which showTaokouling then receives.
     */
    private Map parseResult(String strResult) {
        Map<String, String> dataMap = null;  //存储解析结果
        String status = "";
        String msg = "";
        String code = "";
        String data = "";
        if (!TextUtils.isEmpty(strResult)) {
            dataMap = new HashMap<>();
            // resObject stays null when parsing throws, so the map is returned empty.
            JSONObject resObject = null;
            try {
                resObject = new JSONObject(strResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (resObject != null) {
                // optString gives an empty string for a missing key, so no value put below is
                // null.
                status = resObject.optString("status");
                msg = resObject.optString("msg");
                code = resObject.optString("code");
                data = resObject.optString("data");

                // All four keys are put even when a field is absent, so get on any of them never
                // returns null.
                dataMap.put("status", status);
                dataMap.put("msg", msg);
                dataMap.put("code", code);
                dataMap.put("data", data);
            }
        }

        return dataMap;
    }
}
