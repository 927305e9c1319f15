/*
 * Builds an OkHttp client whose TLS socket factory comes from the platform's default X.509 trust
 * manager, with 20-second connect, read and write timeouts. createHttpsClient asks
 * platformTrustManager for that manager. It initializes an SSL context with it and hands both the
 * socket factory and that same manager to the builder.
 */
package com.soldevik.android.util.image;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpsClientFactory {
    public static OkHttpClient createHttpsClient() {
        try {
            // The array holds only this one manager, so index 0 below is the same object the
            // context is initialized with; OkHttp takes the socket factory and its trust manager
            // as a matching pair.
            final TrustManager[] trustManagers = new TrustManager[]{platformTrustManager()};

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            // Any setup failure, including the one platformTrustManager throws, reaches callers as
            // an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * A null KeyStore makes the factory use the platform's default trust store; the first
     * X509TrustManager it yields is returned, and finding none is an error.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }
}
