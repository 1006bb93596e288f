/*
 * Contract for a parsed API reply: success flag, code, message and typed payload.
 */
package com.xuexiang.xhttp2.model;

public interface IApiResult<T> {
    public boolean isSuccess();

    public int getCode();

    public String getMsg();

    public T getData();

    public void setData(T result);
}
