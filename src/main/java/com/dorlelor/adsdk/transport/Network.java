package com.dorlelor.adsdk.transport;

import com.dorlelor.adsdk.requests.queue.NetworkResponse;
import com.dorlelor.adsdk.requests.queue.Request;
import com.dorlelor.adsdk.requests.queue.RequestError;

/**
 * 执行NetWorkRequest的接口
 */
public interface Network {
    /**
     * 执行给定的{@link com.dorlelor.adsdk.requests.queue.Request}
     * @param request 继续发送到服务器的请求
     * @return 发送之后的{@link NetworkResponse}对象
     */
    NetworkResponse performRequest(Request<?> request) throws RequestError;
}
