/*
 * Hides the soft keyboard for the given EditText by passing both arguments on to
 * DeviceUtil.hideSoftInput.
 */
package com.britevik.common.util;

import android.content.Context;
import android.widget.EditText;

import com.britevik.fenxianggou.utils.DeviceUtil;

public class KeyBoardUtils {

    public static void closeKeybord(EditText editText, Context context) {
        DeviceUtil.hideSoftInput(editText, context);
    }
}
