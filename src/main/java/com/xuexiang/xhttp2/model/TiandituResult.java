/*
 * Reply model whose status text doubles as the numeric code. getCode parses status, and isSuccess
 * compares that number with ApiUtils.getSuccessCode(). setCode and setMsg return this so calls can
 * be chained, and setData replaces result.
 */
package com.xuexiang.xhttp2.model;

import com.xuexiang.xhttp2.utils.ApiUtils;

/**
 * 接口返回格式：
 * {"result":xxx,"msg":"xxx","status":"xxx"}
 */

public class TiandituResult<T> extends ApiResult<T> {

    /**
     * status 标识请求返回结果是否成功
     */
    private String status;

    private String msg;

    private T result;

    @Override
    public int getCode() {
        // Integer.parseInt throws NumberFormatException when status is null or not a plain
        // integer, so isSuccess throws too in that case.
        return Integer.parseInt(status);
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return getCode() == ApiUtils.getSuccessCode();
    }


    @Override
    public T getData() {
        return result;
    }

    @Override
    public void setData(T result) { this.result = result; }

    @Override
    public String toString() {
        return "TiandituResult{" +
                "msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public TiandituResult setCode(int code) {
        // The code is kept as text, for example 200 becomes "200", so getCode parses it back to
        // 200.
        this.status = code+"";
        return this;
    }

    @Override
    public TiandituResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

}
