package com.dorlelor.adsdk.transport;

import com.android.volley.Response;

/**
 * 请求回调
 */
public interface AdRequestCallback<T> extends  Response.ErrorListener{
    /**
     * 当网络请求返回
     *
     * @param response follow response
     */
    void onResponse(T response);

}
