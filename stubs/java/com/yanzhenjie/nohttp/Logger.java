// Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp).
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(Object msg) {
        Log.d("NoHttp", String.valueOf(msg));
    }
}
