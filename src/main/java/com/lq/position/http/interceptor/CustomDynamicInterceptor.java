package com.lq.position.http.interceptor;

import com.blankj.utilcode.util.StringUtils;
import com.lq.position.manager.TokenManager;
import com.xuexiang.xhttp2.request.BaseRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the access token, as the {@value #HEADER_TOKEN} header, to the requests that ask for it
 * ({@code .accessToken(true)}); the login, register and reset-password requests and Tianditu's go without.
 */
public class CustomDynamicInterceptor implements Interceptor {

    public static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BaseRequest<?> source = request.tag(BaseRequest.class);
        String token = TokenManager.getInstance().getAccessToken();
        if (source != null && source.isAccessToken() && !StringUtils.isEmpty(token)) {
            request = request.newBuilder().header(HEADER_TOKEN, token).build();
        }
        return chain.proceed(request);
    }
}
