package com.xuexiang.xhttp2.exception;

/**
 * Stand-in for XHttp2's ApiException (the library is not served): the error a request hands to
 * its callback. The code is the server's envelope code, the HTTP status, or one of the codes below;
 * the detail message is the server's msg, or the error's own message.
 */
public class ApiException extends Exception {

    /** The request never got an answer (no connection, timeout, ...). */
    public static final int NETWORK_ERROR = 5001;
    /** The answer was not the JSON the callback expects. */
    public static final int PARSE_ERROR = 5002;
    /** The callback itself failed while handling a success. */
    public static final int UNKNOWN = 5000;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
