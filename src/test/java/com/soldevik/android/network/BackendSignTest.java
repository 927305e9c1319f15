package com.soldevik.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.util.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home feed's signed request (as choice/model/HomeModel builds it), sent to its placeholder host
 * with the app's base-address interceptor, reaches the backend stand-in and gets data; a wrong sign is refused.
 */
public class BackendSignTest {

    private static final String HOME_URL = "https://service.example/Soldevik/HomeMain/V1?ci=and100";

    private String base;
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BackendAddress()).build();

    @Before
    public void setUp() throws Exception {
        base = BackendServer.start(0);
        System.setProperty(BackendAddress.PROPERTY, base);
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendAddress.PROPERTY);
        BackendServer.stop();
    }

    private JSONObject get(String url) throws Exception {
        return JSON.parseObject(client.newCall(new Request.Builder().url(url).build()).execute().body().string());
    }

    @Test
    public void signedHomeRequestGetsDataAndWrongSignIsRefused() throws Exception {
        JSONObject home = get(HOME_URL + SignUtil.buildSignParams());
        assertEquals("0", home.getString("status"));
        JSONObject data = home.getJSONObject("data");
        assertEquals("精选", data.getJSONArray("topCategory").getJSONObject(0).getString("name"));
        assertTrue(data.getJSONArray("focus").getJSONObject(0).getString("img1").startsWith(base + "/img/"));

        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject refused = get(HOME_URL + "&sign=" + SignUtil.generateSign() + "&timestamp=" + (timestamp - 100));
        assertEquals("1", refused.getString("status"));
        assertTrue(refused.getJSONObject("data") == null);
    }
}
