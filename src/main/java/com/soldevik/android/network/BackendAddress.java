/*
 * Redirects requests by rewriting only the URL's scheme, host and port. rewrite is a static
 * helper, and intercept applies it to each OkHttp request before passing the request down the
 * chain.
 */
package com.soldevik.android.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址设置：系统属性 soldevik.server（如 http://127.0.0.1:8080）给出时，
 * 所有请求的 scheme/host/port 换成该地址，path 和 query 不变；未设置时不做任何改动。
 * RetrofitClient 把它作为拦截器加入，其它自建请求（HttpHelper）调用 rewrite(url)。
 */
public class BackendAddress implements Interceptor {

    public static final String PROPERTY = "soldevik.server";

    public static String rewrite(String url) {
        // Read on every call, so a changed property applies to the next request without rebuilding
        // the client.
        String base = System.getProperty(PROPERTY);
        // An empty or unparsable property gives a null target, which leaves every URL unchanged.
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        // A null or unparsable url is returned exactly as passed in.
        HttpUrl source = url == null ? null : HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        // Scheme, host and port come from the property; path, query and fragment stay from the
        // request.
        return source.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = rewrite(request.url().toString());
        // Rebuilds the request only when the address changed, and otherwise keeps the original
        // request object.
        if (!url.equals(request.url().toString())) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
