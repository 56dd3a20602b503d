package com.britevik.fenxianggou.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that can tell whether it is empty.
 */
public class LoginEditText extends EditText implements OnTextChange {

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }
}
