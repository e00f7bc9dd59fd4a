package com.dorlelor.adsdk.transport;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 返回请求结果
 */
public interface ResponseDelivery {
    /**
     * 分发请求的结果
     * @param request 请求对象
     * @param response 请求的结果
     */
    void postResponse(Request<?> request, Response<?> response);

    /**
     * 分发请求的错误
     * @param request 请求对象
     * @param error 请求的错误
     */
    void postError(Request<?> request, VolleyError error);
}
