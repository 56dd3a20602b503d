package com.britevik.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same text field under the name that the search and address screens use.
 */
public class LoginEditText extends com.britevik.fenxianggou.base.ui.LoginEditText {

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
