package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

/**
 * Stand-in for XHttp2's XHttp (the library is not served): starts a request to a path under the
 * base URL set in XHttpSDK.
 */
public final class XHttp {

    private XHttp() {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
