// Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest): a parsed result or the failure.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final Request<T> request;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, T result, Exception exception) {
        this.request = request;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    @Override
    public String toString() {
        return request + (exception != null ? " failed: " + exception : " -> " + result);
    }
}
