package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures by URL with Glide, showing a plain placeholder while loading and on failure.
 */
public class ImageUtils {

    public static void setImageUrlDefaultPlaceholder(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new ColorDrawable(Color.rgb(0xE0, 0xE0, 0xE0)));
    }

    /**
     * The same with a round grey avatar placeholder.
     */
    public static void setImageUrlDefaultHead(Context context, ImageView imageView, String url) {
        ShapeDrawable head = new ShapeDrawable(new OvalShape());
        head.getPaint().setColor(Color.rgb(0xBD, 0xBD, 0xBD));
        load(context, imageView, url, head);
    }

    private static void load(Context context, ImageView imageView, String url, Drawable placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
