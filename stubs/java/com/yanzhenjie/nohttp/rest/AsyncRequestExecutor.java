// Stand-in for NoHttp's AsyncRequestExecutor (com.yanzhenjie.nohttp.rest): runs requests off the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public enum AsyncRequestExecutor {
    INSTANCE;

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "NoHttp");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger pending = new AtomicInteger();

    public <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        pending.incrementAndGet();
        pool.execute(() -> {
            main.post(() -> listener.onStart(what));
            T result = null;
            Exception error = null;
            try {
                result = request.perform();
            } catch (Exception e) {
                error = e;
            }
            Response<T> response = new Response<>(request, result, error);
            boolean ok = error == null;
            main.post(() -> {
                try {
                    if (ok) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                    listener.onFinish(what);
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    /** Requests started and not yet finished, their finish callback included. */
    public int pending() {
        return pending.get();
    }
}
