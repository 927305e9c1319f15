/*
 * Holds the backend base URLs and maps a ServerType code to one of them; the API cloud URL is also
 * what RetrofitClient uses as its Retrofit base URL.
 */
package com.soldevik.android.network;

public class ServerUrls {
    public static final String LIB_URL = "http://lib.wap.example";

    public static final String DIRECT_URL = "http://direct.wap.example";

    public static final String APICLOUD_URL = "https://apicloud.example";

    public static String getBaseUrl(int type) {
        // Preset so that any code outside 1 to 3, for example 0 or 4, falls through the switch and
        // still returns the API cloud URL.
        String baseUrl = ServerUrls.getApiCloudUrl();
        switch (type) {
            case ServerType.libType:
                baseUrl = ServerUrls.LIB_URL;
                break;
            case ServerType.directType:
                baseUrl = ServerUrls.DIRECT_URL;
                break;
            case ServerType.apiCloudType:
                baseUrl = ServerUrls.getApiCloudUrl();
                break;

        }
        return baseUrl;
    }

    public static String getApiCloudUrl() {
        return APICLOUD_URL;
    }
}
