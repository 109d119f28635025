/*
 * Maps a PayRequest onto the header names the statistics upload uses, one header per request
 * field, and leaves out every field that is null.
 */
package com.nearme.platform.opensdk.pay.download.util.http;

import com.nearme.platform.opensdk.pay.PayRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上传的请求头
 */
public class HttpHeaderParams {

    /**
     * Returns a new, mutable map; fields the request leaves null are not sent.
     */
    public static Map<String, String> getHeaderParams(PayRequest request) {
        // A request with every field null yields an empty map; a null request throws
        // NullPointerException at the first field read.
        Map<String, String> headers = new HashMap<>();
        put(headers, "region", request.mCountryCode);
        put(headers, "chan", request.mPartnerId);
        put(headers, "schan", request.mSource);
        put(headers, "pkg", request.mPackageName);
        put(headers, "appver", request.mAppVersion);
        put(headers, "token", request.mToken);
        return headers;
    }

    /**
     * The key is dropped when the value is null, so every header present in the map has a non-null
     * value.
     */
    private static void put(Map<String, String> headers, String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
    }
}
