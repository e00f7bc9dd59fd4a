package com.dorlelor.adsdk.transport;

import com.android.volley.VolleyError;

/**
 * 重试机制
 */
public interface RetryPolicy {
    /**
     * 返回当前的重试次数
     */
    int getCurrentRetryCount();

    /**
     * 当服务端错误的时候准备为下一次请求而进行重试
     * @param error 当前的异常
     */
    void retry(VolleyError error);
}
