package com.lq.position.http.interceptor;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lq.position.activity.LoginActivity;
import com.lq.position.manager.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends an expired login back to the login screen: when the backend answers a logged-in request
 * with its token-error code, the stored token is dropped and LoginActivity replaces the open
 * screens. The reply still reaches its caller, which shows the server's message.
 */
public class CustomExpiredInterceptor implements Interceptor {

    /**
     * The backend's code for a missing, wrong or expired access token
     */
    public static final int CODE_TOKEN_ERROR = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (isTokenError(response.peekBody(64 * 1024).string()) && TokenManager.getInstance().isLogin()) {
            TokenManager.getInstance().logout();
            new Handler(Looper.getMainLooper()).post(() -> {
                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(LoginActivity.class);
            });
        }
        return response;
    }

    private static boolean isTokenError(String body) {
        try {
            JsonElement code = JsonParser.parseString(body).getAsJsonObject().get("code");
            return code != null && code.isJsonPrimitive() && code.getAsInt() == CODE_TOKEN_ERROR;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
