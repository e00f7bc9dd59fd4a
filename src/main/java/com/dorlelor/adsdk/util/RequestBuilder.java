package com.dorlelor.adsdk.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a GET URL from a base and query parameters, each value URL-encoded.
 */
public class RequestBuilder {
    private String url;
    /**
     * A LinkedHashMap keeps parameters in the order they were added. Adding a key again replaces
     * its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String buildUrl(String baseUrl) {
        StringBuilder sb = new StringBuilder(baseUrl);
        char separator = baseUrl.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(separator).append(NetworkUtils.encode(param.getKey()))
                    .append('=').append(NetworkUtils.encode(param.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    public String build() {
        // setUrl must come first: a null base throws in the StringBuilder.
        return buildUrl(url);
    }
}
