package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * @return the screen size in pixels: [0] width, [1] height
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
