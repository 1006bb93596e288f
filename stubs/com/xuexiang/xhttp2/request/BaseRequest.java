package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for XHttp2's request base (the library is not served): a path under the base URL, its
 * parameters and whether it carries the access token. {@link #execute} sends it through XHttpSDK's OkHttp
 * client, reads the reply as the CallBackProxy's type with Gson, and calls the callback back on the
 * main thread: onStart, then onSuccess with the envelope's data (or onError), then onCompleted.
 * The OkHttp request is tagged with this object, so interceptors can read {@link #isAccessToken()}.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final String TAG = "XHttp";
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new EnvelopeAdapterFactory()).create();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private String baseUrl;
    private boolean accessToken;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * Sets whether the request carries the account's access token.
     */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return self();
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    /**
     * Sets the base URL of this request alone, in place of XHttpSDK's.
     */
    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return self();
    }

    /**
     * Adds a parameter; a null value is left out.
     */
    public R params(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return self();
    }

    /**
     * Adds parameters; null values are left out.
     */
    public R params(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return self();
    }

    /**
     * The OkHttp request for the resolved URL, with its method, body and parameters.
     */
    protected abstract Request.Builder newRequest(HttpUrl url);

    /**
     * Sends the request; the proxy's callback hears of it on the main thread.
     */
    public <T> void execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        final CallBack<T> callBack = proxy.getCallBack();
        final Type type = proxy.getType();
        callBack.onStart();
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            deliver(callBack, null, new ApiException(e.getMessage(), ApiException.NETWORK_ERROR));
            return;
        }
        XHttpSDK.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(callBack, BaseRequest.<T>read(response, type), null);
                } catch (ApiException e) {
                    deliver(callBack, null, e);
                }
            }
        });
    }

    private Request build() {
        String base = baseUrl != null ? baseUrl : XHttpSDK.getBaseUrl();
        if (base == null) {
            throw new IllegalArgumentException("No base URL for " + url);
        }
        HttpUrl resolved = HttpUrl.get(base).resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad URL: " + base + " " + url);
        }
        return newRequest(resolved).tag(BaseRequest.class, this).build();
    }

    /**
     * Reads the reply as the envelope type; a failed envelope or an unreadable reply is an error.
     */
    private static <T> ApiResult<T> read(Response response, Type type) throws ApiException {
        String text;
        try (ResponseBody body = response.body()) {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR);
        }
        ApiResult<T> result;
        boolean success;
        try {
            result = GSON.fromJson(text, type);
            success = result != null && result.isSuccess();
        } catch (RuntimeException e) {
            if (!response.isSuccessful()) {
                throw new ApiException("HTTP " + response.code() + " " + response.message(), response.code());
            }
            throw new ApiException("Unreadable reply: " + e.getMessage(), ApiException.PARSE_ERROR);
        }
        if (result == null) {
            throw new ApiException("HTTP " + response.code() + " " + response.message(),
                    response.isSuccessful() ? ApiException.PARSE_ERROR : response.code());
        }
        if (!success) {
            throw new ApiException(result.getMsg(), result.getCode());
        }
        return result;
    }

    private static <T> void deliver(CallBack<T> callBack, ApiResult<T> result, ApiException error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callBack.onError(error);
            } else {
                try {
                    callBack.onSuccess(result.getData());
                } catch (Throwable t) {
                    Log.e(TAG, "onSuccess failed", t);
                    callBack.onError(new ApiException(String.valueOf(t), ApiException.UNKNOWN));
                }
            }
            callBack.onCompleted();
        });
    }

    /**
     * Reads exactly ApiResult from {@code {"code":..,"msg":..,"data":..}}, the data as the type
     * argument; subclasses (TiandituResult) go through Gson's field reflection. Requests send no
     * ApiResult, so it is never written.
     */
    private static final class EnvelopeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> token) {
            if (token.getRawType() != ApiResult.class) {
                return null;
            }
            Type dataType = token.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) token.getType()).getActualTypeArguments()[0] : Object.class;
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            final TypeAdapter<?> data = gson.getAdapter(TypeToken.get(dataType));
            return new TypeAdapter<E>() {
                @Override
                public void write(JsonWriter out, E value) {
                    throw new UnsupportedOperationException("an ApiResult is only read");
                }

                @SuppressWarnings("unchecked")
                @Override
                public E read(JsonReader in) throws IOException {
                    JsonElement element = tree.read(in);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    JsonObject object = element.getAsJsonObject();
                    if (!object.has("code")) {
                        throw new JsonParseException("no envelope code");
                    }
                    ApiResult<Object> result = new ApiResult<>();
                    result.setCode(object.get("code").getAsInt());
                    JsonElement msg = object.get("msg");
                    result.setMsg(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    result.setData(data.fromJsonTree(object.has("data") ? object.get("data") : JsonNull.INSTANCE));
                    return (E) result;
                }
            };
        }
    }
}
