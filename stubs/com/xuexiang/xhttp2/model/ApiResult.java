package com.xuexiang.xhttp2.model;

import com.xuexiang.xhttp2.utils.ApiUtils;

/**
 * Stand-in for XHttp2's ApiResult (the library is not served): the envelope
 * {@code {"code":0,"msg":"...","data":...}} that the backend answers with, 0 meaning success.
 * The fields are transient so that Gson's field reflection leaves them to the request's envelope
 * reader (com.xuexiang.xhttp2.request.BaseRequest) and a subclass can map its own fields, as the
 * app's TiandituResult does with Tianditu's {@code status}, {@code msg} and {@code result}.
 */
public class ApiResult<T> implements IApiResult<T> {

    private transient int code;
    private transient String msg;
    private transient T data;

    @Override
    public int getCode() {
        return code;
    }

    public ApiResult setCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public ApiResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isSuccess() {
        return getCode() == ApiUtils.getSuccessCode();
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
