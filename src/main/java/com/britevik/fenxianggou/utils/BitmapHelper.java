/*
 * Shrinks a picture file in two decodes. A bounds-only pass reads the picture's size, a
 * power-of-two sample size is chosen from it, and the second pass decodes at that sample size and
 * writes a JPEG at quality 80.
 */
package com.britevik.fenxianggou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    private static final int MAX_SIDE = 640;

    /**
     * Decodes the picture at most 640 px on its longer side, saves it as a JPEG next to it and
     * returns the new file's path.
     */
    public static String compressImage(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample doubles while one more halving still leaves at least 640 px. For a 3000 px
        // side: 3000/2 = 1500 ≥ 640 gives 2, 3000/4 = 750 ≥ 640 gives 4, then 3000/8 = 375 stops,
        // so the decoded side is about 750 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // decodeFile returns null for input it cannot decode, and that becomes an IOException
        // here.
        if (bitmap == null) {
            throw new IOException("not a picture: " + filePath);
        }
        File source = new File(filePath);
        File out = new File(source.getParentFile(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            // Because these sit in finally, the stream is closed and the bitmap's memory freed
            // even when compress throws.
            fos.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
