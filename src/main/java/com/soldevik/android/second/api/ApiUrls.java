/*
 * Endpoint URLs for the category and goods list requests. Each already carries one query
 * parameter, so callers append more with "&".
 */
package com.soldevik.android.second.api;

public class ApiUrls {

    private static final String baseUrl = "https://api.shop.example/Mall";

    public static final String guideCategoryUrl = baseUrl + "/GuideCategory/V1?ci=and100";

    public static final String jgCategoryUrl = baseUrl + "/JgCategory/V1?ci=and100";

    public static final String guideListUrl = baseUrl + "/GuideList/V1?ci=and100";

}
