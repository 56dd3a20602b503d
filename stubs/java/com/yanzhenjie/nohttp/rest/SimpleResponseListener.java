// Stand-in for NoHttp's SimpleResponseListener (com.yanzhenjie.nohttp.rest): callbacks that do nothing.
package com.yanzhenjie.nohttp.rest;

public abstract class SimpleResponseListener<T> implements OnResponseListener<T> {
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
