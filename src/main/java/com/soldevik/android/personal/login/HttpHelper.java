package com.soldevik.android.personal.login;

import com.soldevik.android.network.BackendAddress;
import com.soldevik.android.util.image.HttpsClientFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking multipart/form-data POST used by the avatar upload and the feedback form (off the main
 * thread). The text fields go first, then one part per file, named by its map key.
 */
public class HttpHelper {

    /**
     * @param https true for an https address: the client is then built with the platform trust
     *              store (HttpsClientFactory)
     * @return the reply body text; a failed request or a non-2xx reply throws
     */
    public static String postMultipart(String url, Map<String, String> params, Map<String, File> files, boolean https) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), entry.getValue()));
            }
        }
        OkHttpClient client = https ? HttpsClientFactory.createHttpsClient() : new OkHttpClient();
        Request request = new Request.Builder().url(BackendAddress.rewrite(url)).post(builder.build()).build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
