/*
 * Wraps NoHttp's `OnResponseListener` for JSON replies and maps each outcome onto two abstract
 * callbacks with a code. In `onSucceed`, a reply without a `result` key toasts its `Message` and
 * reports failure -11. A `result` of -1 clears the stored token, posts a login event and reports
 * failure -1. Any other result goes to `onMySuccess` with that value. A transport failure reports
 * -10. A `JSONException` only shows a toast and calls neither callback.
 */
package com.britevik.common.base;

import android.content.Context;

import com.britevik.fenxianggou.event.UserEvent;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加了自己的错误码做统一的错误处理
 */
public abstract class MyJsonResponseYM implements OnResponseListener {
    Context context;
    /**
     * The one-argument constructor leaves this null.
     */
    Boolean ShowErrorMsg;

    /**
     * @param context
     * @param show    无错误码返回是否显示错误信息
     */
    public MyJsonResponseYM(Context context, boolean show) {
        this.context = context;
        this.ShowErrorMsg = show;
    }


    public MyJsonResponseYM(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject json = (JSONObject) response.get();
        Logger.d(json);
        boolean hasResult = false;
        try {
            // This walks the keys only to learn whether `result` is present.
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                if (keys.next().toString().equals("result")) {
                    hasResult = true;
                    break;
                }
            }

            if (!hasResult) {
                // If `Message` is missing, `getString` throws; the catch block then toasts the
                // exception text, and `onMyFailure` is not called.
                MyToast.showToast(context, json.getString("Message"));
                onMyFailure(json, -11);
                return;
            }

            int resultValue = json.getInt("result");
            if (resultValue == -1) {
                MyToast.showToast(context, "请重新登录...");
                PrefsUtil.setString(context, "token", null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
                onMyFailure(json, -1);
                return;
            }
            // Every result except -1, including 0 or other negatives, arrives here, so subclasses
            // must interpret the code themselves.
            onMySuccess(json, json.getInt("result"));
        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        JSONObject json = (JSONObject) response.get();
        onMyFailure(json, -10);
    }

    /**
     * Reads the lowercase `message` key and toasts it; a missing key toasts the exception text
     * instead.
     */
    public static void showMsg(Context context, JSONObject result) {
        try {
            MyToast.showToast(context, result.getString("message"));

        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());

        }
    }

    @Override
    public void onFinish(int what) {

    }

    public abstract void onMySuccess(JSONObject result, int code);

    public abstract void onMyFailure(JSONObject result, int code);

}
