// Stand-in for NoHttp's JsonObjectRequest (com.yanzhenjie.nohttp.rest): the body as an org.json.JSONObject.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected JSONObject parse(String body) throws Exception {
        return new JSONObject(body);
    }
}
