package com.britevik.fenxianggou.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CameraPhotoUtil {

    /**
     * @return the Uri of a new, uniquely named picture file under the shared Pictures folder
     */
    public static Uri getOutputMediaFileUri() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fenxianggou");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
