/*
 * Builds request URLs for the choice endpoints by filling the format templates below, then
 * appending SignUtil.buildSignParams(). All of them share BASE_URL.
 */
package com.soldevik.android.choice.api;

import com.soldevik.android.util.SignUtil;

/**
 * 精选服务URL
 */
public class ChoiceUrls {

    public static final String BASE_URL = "https://api.backend.example";

    public static final String HOME_URL = BASE_URL + "/App/HomeMain/V1?ci=and100";

    /**
     * The single %s takes the top category id; the number of results is fixed at 15.
     */
    public static final String CATEGORY_LEVEL_ONE_URL = BASE_URL +
            "/App/GuideCategoryLevelone/V1?topCategoryId=%s&number=15&ci=and100";

    // 列表链接
    public static final String GUIDE_LIST_URL = BASE_URL +
            "/App/GuideList/V1?q=%s&topcat=%s&levelonecat=%s&cat=%s&materialId=%s&orderby=%s&platform=2" +
                "&source=%s&type=%s&has_coupon=%s&page=%s&ci=and100&sourceSystem=2";

    /**
     * The id is inserted as given, and the sign parameters are appended after the template's own
     * query string.
     */
    public static String buildCategoryLevelOneUrl(String topCategoryId) {
        String url = String.format(CATEGORY_LEVEL_ONE_URL, topCategoryId);
        url += SignUtil.buildSignParams();
        return url;
    }

    /**
     * Category browsing: empty keyword, cat and materialId, with source, type and has_coupon set
     * to "0". The arguments must follow the template's order: q, topcat, levelonecat, cat,
     * materialId, orderby, source, type, has_coupon, page.
     */
    public static String buildGuideListUrl(String topCategoryId, String levelOneCategoryId, String orderBy, int page) {
        String q = "";
        String topicCat = topCategoryId;
        String leveloneCat = levelOneCategoryId;
        String cat = "";
        String materialId = "";
        String source = "0";
        String type = "0";
        String coupon = "0";
        String url = String.format(GUIDE_LIST_URL, q, topicCat, leveloneCat, cat, materialId, orderBy, source, type, coupon, page);
        url += SignUtil.buildSignParams();
        return url;
    }

    /**
     * Keyword search: every category filter and the order are empty, source, type and has_coupon
     * are "1", and the page is always 1.
     */
    public static String buildGuideListSearchUrl(String keyword) {
        String q = keyword;
        String topicCat = "";
        String leveloneCat = "";
        String cat = "";
        String materialId = "";
        String orderBy = "";
        String source = "1";
        String type = "1";
        String coupon = "1";
        int page = 1;
        String url = String.format(GUIDE_LIST_URL, q, topicCat, leveloneCat, cat, materialId, orderBy, source, type, coupon, page);
        url += SignUtil.buildSignParams();
        return url;
    }
}
