/*
 * A single static keyboard helper over the input method service, which MatchUtil.hidenInputMethod
 * delegates to.
 */
package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtil {

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks the system to hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
