package com.britevik.fenxianggou.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.Locale;

/**
 * Preference keys and small helpers shared by the screens.
 */
public class Global {

    public static String LEVEL = "level";
    public static String NICK_TAO = "nick_tao";
    public static String AVA_TAO = "ava_tao";
    public static String OPENID_TAO = "openid_tao";

    /**
     * Two decimals, with a trailing ".00" dropped; text that is not a number comes back as it is.
     */
    public static String fmtMoney(String money) {
        try {
            return fmtMoney(Double.parseDouble(money));
        } catch (NumberFormatException | NullPointerException e) {
            return money;
        }
    }

    public static String fmtMoney(double money) {
        String s = String.format(Locale.US, "%.2f", money);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * Opens the system crop screen on in, square, writing an outputX by outputY picture to out.
     */
    public static void cropImageUri(Activity activity, Uri in, Uri out, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void errorLog(Exception e) {
        Log.e("Global", e.toString(), e);
    }
}
