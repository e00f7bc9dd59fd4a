package com.dorlelor.adsdk.transport;

import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 处理{@link com.android.volley.Request}请求的接口
 */
public interface HttpStack {
    /**
     * 通过给定的参数执行http请求
     *
     * @param request    请求对象
     * @param additionalHeaders 附加的头信息
     * @return 返回一个处理请求之后的{@link org.apache.http.HttpResponse}
     * @throws java.io.IOException 当网络执行错误的时候抛出错误
     */
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException;
}
