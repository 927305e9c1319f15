/*
 * Integer codes that choose a base URL in ServerUrls.getBaseUrl; defaultType has the same value as
 * apiCloudType.
 */
package com.soldevik.android.network;

public class ServerType {

    public static final int libType = 1;

    public static final int directType = 2;

    public static final int apiCloudType = 3;
    //默认为apiCloudType
    public static final int defaultType = 3;
}
