/*
 * Network model for the main screen: it builds request URLs by hand and returns Retrofit streams
 * wrapped by applySchedulers from BaseRequest. The update URL carries fixed client and OS codes,
 * the app's version code string and the signing parameters. The search URL comes from ChoiceUrls
 * with the encoded keyword, and ChoiceParser turns the raw response text into a map.
 */
package com.soldevik.android.ui.main;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.soldevik.android.app.DeviceInfo;
import com.soldevik.android.choice.api.ChoiceApi;
import com.soldevik.android.choice.api.ChoiceParser;
import com.soldevik.android.choice.api.ChoiceUrls;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.upgrade.UpgradeApi;
import com.soldevik.android.upgrade.VersionInfo;
import com.soldevik.android.util.SignUtil;

import java.net.URLEncoder;
import java.util.Map;

public class MainRepository extends BaseRequest implements MainContract.MainModel {

    @Override
    public Flowable<BaseResult<VersionInfo>> fetchUpdateInfo() {
        StringBuilder updateBuilder = new StringBuilder();
        updateBuilder.append("https://api.example/Soldevik/UpdateNotice/V1");
        updateBuilder.append("?ci=and100");
        updateBuilder.append("&os=" + "and");
        updateBuilder.append("&vs=" + DeviceInfo.getInstance().versionCodeString);
        // Signing parameters are appended after the other fields, so they join the same query
        // string.
        updateBuilder.append(SignUtil.buildSignParams());
        String url = updateBuilder.toString();
        return applySchedulers(RetrofitClient.getRetrofit().create(UpgradeApi.class).fetchVersionInfo(url));
    }

    @Override
    public Flowable<Map> fetchChoices(String keyword) {
        try {
            // Encoding makes the keyword URL-safe, e.g. "red shoes" becomes "red+shoes". If
            // encoding throws, for example on a null keyword, the keyword is passed on unchanged.
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ChoiceUrls.buildGuideListSearchUrl(keyword);
        return applySchedulers(
                RetrofitClient.getRetrofit().create(ChoiceApi.class).fetchGuideList(url)
                        .map(new Function<String, Map>() {
                            @Override
                            public Map apply(String s) throws Exception {
                                return ChoiceParser.parseMerchandiseResult(s);
                            }
                        }));
    }

}
