package com.dorlelor.adsdk.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * 执行NetWorkRequest的接口
 */
public interface Network {
    /**
     * 执行给定的{@link com.android.volley.Request}
     * @param request 继续发送到服务器的请求
     * @return 发送之后的{@link NetworkResponse}对象
     */
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
