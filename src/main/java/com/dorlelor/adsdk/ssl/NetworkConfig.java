/*
 * Sets a process-wide default socket factory for HttpsURLConnection from a newly initialized TLS
 * context.
 */
package com.dorlelor.adsdk.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * SDK的网络配置
 */
public class NetworkConfig {
    /**
     * 安装使用系统默认证书校验的TLS连接
     */
    public static void installDefaultTls() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // installed providers' defaults. Any failure is only printed, and the previous default
            // factory stays in place.
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
