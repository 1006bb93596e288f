package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for XHttp2's CallBackProxy (the library is not served): joins a callback to the type
 * of the reply. Callers write an anonymous subclass,
 * {@code new CallBackProxy<ApiResult<T>, T>(callBack) {}}, so that the reply type (its first type
 * argument, e.g. {@code ApiResult<LoginInfo>} or the app's {@code TiandituResult<ResultInfo>})
 * survives erasure in the subclass's generic superclass.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {

    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    /**
     * @return the reply type T, read from the anonymous subclass's generic superclass
     */
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("CallBackProxy needs an anonymous subclass with type arguments");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
