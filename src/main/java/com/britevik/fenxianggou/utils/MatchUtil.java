/*
 * Two static keyboard helpers over InputMethodManager; hiding is passed on to
 * DeviceUtil.hideSoftInput.
 */
package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MatchUtil {

    public static boolean isInputMethodOpened(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without a view reports whether some view is active in the input method, which
        // is not the same as the keyboard being on screen.
        return imm.isActive();
    }

    public static void hidenInputMethod(View view, Context context) {
        DeviceUtil.hideSoftInput(view, context);
    }
}
