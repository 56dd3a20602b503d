/*
 * Builds one POST body per call from a token chosen by TokenType, the client name, the app version
 * and every caller param. It then hands the request to NoHttp's async executor with the given
 * handler. With no File value, the whole body goes as a JSON string. With at least one, every body
 * field becomes a form field instead: Files as file parts and other values as their String.valueOf
 * text. An exception while the body is built is printed, and the request is still sent with the
 * fields put so far.
 */
package com.britevik.fenxianggou.api;

import android.content.Context;

import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.VersionUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Posts the API calls: a JSON body holding the token of the call's type, "client", "ver" and the params at the top level;
 * params holding a File go as multipart/form-data fields instead.
 */
public class MyAsyncHttpClient {

    /**
     * TokenTypeRandom and a null type add no token field.
     */
    public enum TokenType {
        TokenTypePublic, TokenTypePrivate, TokenTypeRandom
    }

    public static void post(Context context, String url, JSONObject params, XBJsonResponse handler, TokenType tokenType) {
        JSONObject body = new JSONObject();
        boolean multipart = false;
        try {
            // Tokens come from PrefsUtil under the keys "token" and "public_token".
            if (tokenType == TokenType.TokenTypePrivate) {
                body.put("token", PrefsUtil.getString(context, "token"));
            } else if (tokenType == TokenType.TokenTypePublic) {
                body.put("token", PrefsUtil.getString(context, "public_token"));
            }
            body.put("client", "android");
            body.put("ver", VersionUtils.getVersionName(context));
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Params are put after the fixed fields, so a param named token, client or ver
                    // replaces them.
                    body.put(key, params.get(key));
                    // The or-assignment keeps the flag true once any File has been seen.
                    multipart |= params.get(key) instanceof File;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(url, RequestMethod.POST);
        if (multipart) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt returns null rather than throwing for a key with no value.
                Object value = body.opt(key);
                if (value instanceof File) {
                    request.add(key, (File) value);
                } else {
                    request.add(key, String.valueOf(value));
                }
            }
        } else {
            request.setDefineRequestBodyForJson(body.toString());
        }
        // Passes 0 as NoHttp's "what" id, so the handler sees the same id for every call.
        AsyncRequestExecutor.INSTANCE.execute(0, request, handler);
    }
}
