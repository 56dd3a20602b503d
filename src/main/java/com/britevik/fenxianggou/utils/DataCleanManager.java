/*
 * Measures and empties the app's internal cache directory and, when the external storage state is
 * MEDIA_MOUNTED, the external cache too. getFolderSize and deleteContents both recurse through
 * subfolders. Clearing deletes everything inside each cache folder but keeps the folder itself.
 */
package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders, internal and (when mounted) external.
 */
public class DataCleanManager {

    /**
     * @return the size as text: whole kilobytes below 1 MB ("0k" only when empty), else M or G
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        if (size < 1024 * 1024) {
            // Rounds up to whole kilobytes: 1 byte gives 1k, and 1500 bytes give (1500 + 1023) /
            // 1024 = 2k.
            return (size + 1023) / 1024 + "k";
        }
        // For example, 5,242,880 bytes give 5.00M; from 1024 M upward the value is shown in G.
        // Locale.US keeps the decimal separator a dot.
        double mb = size / (1024.0 * 1024);
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A null or absent folder, such as an unavailable external cache, counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before its delete call, because File.delete fails on a folder
            // that still has contents.
            deleteContents(child);
            child.delete();
        }
    }
}
