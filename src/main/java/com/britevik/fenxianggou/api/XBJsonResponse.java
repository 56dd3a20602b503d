package com.britevik.fenxianggou.api;

import android.content.Context;

import com.britevik.common.base.MyJsonResponseYM;

/**
 * MyJsonResponseYM's response rules for the API calls, with the context reachable from this package.
 */
public abstract class XBJsonResponse<T> extends MyJsonResponseYM {
    protected Context context;

    public XBJsonResponse(Context context) {
        super(context);
        this.context = context;
    }
}
