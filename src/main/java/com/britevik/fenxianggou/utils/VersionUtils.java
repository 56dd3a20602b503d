/*
 * Two helpers for self-update: one reads the installed version name from PackageManager, the other
 * streams a URL into update.apk at the root of external storage while a ProgressDialog counts the
 * bytes. getFileFromServer does network I/O, so Android requires it to run off the main thread.
 */
package com.britevik.fenxianggou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUtils {

    public static String getVersionName(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * Downloads the file to external storage, moving the dialog's progress bar as bytes arrive.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        // getContentLength returns -1 when the server sends no length, and the bar's maximum takes
        // that value as given.
        pd.setMax(conn.getContentLength());
        // The file name is fixed, so each download overwrites the previous file.
        File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress is the running byte total, on the same scale as the maximum taken from
                // the content length.
                pd.setProgress(total);
            }
        } finally {
            // The streams and connection are closed even when reading fails, and the exception
            // still reaches the caller.
            fos.close();
            is.close();
            conn.disconnect();
        }
        return file;
    }
}
