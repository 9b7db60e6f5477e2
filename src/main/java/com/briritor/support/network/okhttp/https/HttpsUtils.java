/*
 * Builds an SSLSocketFactory for HTTPS requests whose SSLContext checks server certificates
 * against the platform's default trusted authorities. initSSLSocketFactory obtains that checker
 * from initTrustManager and passes it as the context's only trust manager, with no client key
 * managers.
 */
package com.briritor.support.network.okhttp.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https工具类
 */

public class HttpsUtils {


    //用于https请求证书校验
    public static SSLSocketFactory initSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new X509TrustManager[]{initTrustManager()}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();

    }

    //系统默认证书信任管理器
    public static X509TrustManager initTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificate
            // store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first X509TrustManager is returned, since SSLContext.init here takes X509
            // managers.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        // Reached only when the platform offers no X509 trust manager at all.
        throw new IllegalStateException("No default X509TrustManager");
    }


}
