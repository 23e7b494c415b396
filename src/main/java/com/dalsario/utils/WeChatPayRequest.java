/*
 * Sends an XML string by HTTPS POST and returns the response body as UTF-8. When useCert is set,
 * it loads the PKCS#12 certificate at certPath and uses it as the client key for TLS. It uses
 * 10-second connect and read timeouts.
 */
package com.dalsario.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 微信支付请求: HTTPS POST of XML, with the merchant's PKCS#12 certificate when asked
 */
public class WeChatPayRequest {

    /**
     * Posts the data and answers the response body.
     *
     * @param certPath 商户证书 (p12) 路径
     * @param useCert  是否使用商户证书
     * @param mchId    商户号, 也是证书密码
     */
    public String request(String certPath, String url, String data, boolean useCert, String mchId) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        // Without the certificate the connection keeps the JDK's default TLS setup.
        if (useCert) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(certPath)) {
                // The merchant id serves as the password both for opening the key store and,
                // below, for its private key.
                keyStore.load(in, mchId.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, mchId.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Null trust managers and a null random leave server verification and randomness at
            // the JDK defaults; only the client key changes.
            ssl.init(keyManagers.getKeyManagers(), null, null);
            connection.setSSLSocketFactory(ssl.getSocketFactory());
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Both timeouts are in milliseconds, so each step can wait 10 seconds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for HTTP error statuses, so error bodies are not
        // returned here.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
