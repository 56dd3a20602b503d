package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The product picture view of the goods rows.
 */
public class ImageViewPlus extends ImageView {

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
