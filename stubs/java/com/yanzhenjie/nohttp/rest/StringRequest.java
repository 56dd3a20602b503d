// Stand-in for NoHttp's StringRequest (com.yanzhenjie.nohttp.rest): the body as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends Request<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parse(String body) {
        return body;
    }
}
